/*
 * Enables the get-code button and resizes the phone field as the field switches between empty and
 * non-empty, then has the activity recheck its login button.
 */
package app.login.listeners

import android.util.TypedValue
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.NewClearEditText

class PhoneEditStateListener(val activity: LoginWithVerifyCodeActivity) : NewClearEditText.EditTextStateListener {
    override fun editTextStateChange(state: Int) {
        if (state == NewClearEditText.STATE_EMPTY) {
            // An empty phone field disables code requests and uses 16 dip text; any other state
            // enables them and uses 18 dip.
            activity.getCodeButton?.isEnabled = false
            activity.phoneEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        } else {
            activity.getCodeButton?.isEnabled = true
            activity.phoneEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        activity.updateLoginButtonState()
    }
}
