/*
 * Resizes the reset screen's new-password text for the field's reported state, then lets the
 * screen re-evaluate the submit button.
 */
package app.login.listeners

import android.util.TypedValue
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.NewClearEditText

/**
 * Reacts to state changes from the new-password field of the reset screen.
 */
class ForgetPwdPasswordStateListener(private val activity: ForgetPassWordActivity) : NewClearEditText.EditTextStateListener {
    override fun editTextStateChange(state: Int) {
        // State 5 (empty) uses 16dp text; every other state uses 18dp.
        if (state == NewClearEditText.STATE_EMPTY) {
            activity.passwordEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        } else {
            activity.passwordEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        // Called after every state, so the submit button follows each change in the password
        // field.
        activity.updateSubmitButtonState()
    }
}
