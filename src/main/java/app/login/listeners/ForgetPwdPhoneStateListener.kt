/*
 * Turns the reset screen's phone field state into UI changes. The get-code button is enabled for
 * any non-empty state, the text size changes, and the submit button is re-checked.
 */
package app.login.listeners

import android.util.TypedValue
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.NewClearEditText

/**
 * Reacts to state changes from the phone field of the reset screen.
 */
class ForgetPwdPhoneStateListener(private val activity: ForgetPassWordActivity) : NewClearEditText.EditTextStateListener {
    override fun editTextStateChange(state: Int) {
        // State 5 (empty) disables getting a code and shrinks the text to 16dp. Every other state
        // enables it and uses 18dp.
        if (state == NewClearEditText.STATE_EMPTY) {
            // An empty phone field cannot request a code, so the button is disabled whatever its
            // countdown is doing.
            activity.countDownButton?.isEnabled = false
            activity.phoneEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        } else {
            activity.countDownButton?.isEnabled = true
            activity.phoneEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        // Runs after either branch, so the submit button follows every phone state change.
        activity.updateSubmitButtonState()
    }
}
