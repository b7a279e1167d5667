package app.login.listeners

import android.graphics.Color
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity

/**
 * Same focus handling as the phone field, applied to the code field and its underline.
 */
class CodeFocusChangeListener(val activity: LoginWithVerifyCodeActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // A null field or null text counts as empty, so the delete icon stays hidden.
            if ((LoginWithVerifyCodeActivity.getVerifyCodeEdit(activity)?.text?.length ?: 0) > 0) {
                LoginWithVerifyCodeActivity.getVerifyCodeEdit(activity)?.setDeleteVisible(true)
            }
            LoginWithVerifyCodeActivity.getVerifyUnderline(activity)?.setBackgroundColor(Color.parseColor("#ff6422"))
        } else {
            LoginWithVerifyCodeActivity.getVerifyUnderline(activity)?.setBackgroundColor(Color.parseColor("#e5e5e5"))
            LoginWithVerifyCodeActivity.getVerifyCodeEdit(activity)?.setDeleteVisible(false)
        }
    }
}
