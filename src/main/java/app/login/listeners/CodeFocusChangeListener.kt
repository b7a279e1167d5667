/*
 * Styles the verification code field's underline and delete control as the field gains or loses
 * focus.
 */
package app.login.listeners

import android.graphics.Color
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity

class CodeFocusChangeListener(val activity: LoginWithVerifyCodeActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // A null field or null text counts as length 0, so an empty field gains focus without
            // showing the delete control.
            if ((activity.verifyCodeEdit?.text?.length ?: 0) > 0) {
                activity.verifyCodeEdit?.setDeleteVisible(true)
            }
            activity.verifyUnderline?.setBackgroundColor(Color.parseColor("#ff6422"))
        } else {
            activity.verifyUnderline?.setBackgroundColor(Color.parseColor("#e5e5e5"))
            // Losing focus hides the delete control whether or not any text is present.
            activity.verifyCodeEdit?.setDeleteVisible(false)
        }
    }
}
