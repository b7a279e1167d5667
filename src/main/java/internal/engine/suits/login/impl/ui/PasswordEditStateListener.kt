/*
 * Sets the password field to 16dp text when it reports STATE_EMPTY and to 18dp for any other
 * state. It then asks the activity to refresh its login button, so the button follows every state
 * change of the password field.
 */
package internal.engine.suits.login.impl.ui

import android.util.TypedValue
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithPasswordActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.NewClearEditText

/**
 * Reacts to state changes from the password field of password login.
 */
class PasswordEditStateListener(private val activity: LoginWithPasswordActivity) : NewClearEditText.EditTextStateListener {
    override fun editTextStateChange(state: Int) {
        // State 5 (empty) uses 16dp text; every other state uses 18dp.
        if (state == NewClearEditText.STATE_EMPTY) {
            activity.passwordEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        } else {
            activity.passwordEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        activity.updateLoginButton()
    }
}
