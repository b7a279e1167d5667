/*
 * Resizes the verification code field as it switches between empty and non-empty, then has the
 * activity recheck its login button.
 */
package app.login.listeners

import android.util.TypedValue
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.NewClearEditText

class CodeEditStateListener(val activity: LoginWithVerifyCodeActivity) : NewClearEditText.EditTextStateListener {
    override fun editTextStateChange(state: Int) {
        // Any state other than STATE_EMPTY counts as filled; for example, typing the first
        // character moves the text from 16 to 18 dip.
        if (state == NewClearEditText.STATE_EMPTY) {
            activity.verifyCodeEdit?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        } else {
            activity.verifyCodeEdit?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        activity.updateLoginButtonState()
    }
}
