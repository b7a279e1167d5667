/*
 * Reacts when the phone field becomes empty or filled. The get-code button is enabled only when
 * the field has text, and the text grows from 16 to 18 dp once the field is filled. The bind
 * button is refreshed after either change.
 */
package app.login.listeners

import android.util.TypedValue
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.NewClearEditText

class MobileBindEditTextStateListener(
        private val activity: MobileBindActivity
) : NewClearEditText.EditTextStateListener {
    override fun editTextStateChange(state: Int) {
        // Any state other than STATE_EMPTY counts as filled.
        if (state == NewClearEditText.STATE_EMPTY) {
            activity.getCodeButton?.isEnabled = false
            activity.phoneEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        } else {
            activity.getCodeButton?.isEnabled = true
            activity.phoneEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        // This runs on every state change, after the get-code button has been updated.
        activity.updateBindButton()
    }

}
