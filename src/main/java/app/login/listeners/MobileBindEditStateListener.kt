package app.login.listeners

import android.util.TypedValue
import android.widget.EditText
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.NewClearEditText

/** Sets the input text size by edit state (16dp for state 5, otherwise 18dp), then updates the activity. */
class MobileBindEditStateListener(private val activity: MobileBindActivity) :
    NewClearEditText.EditTextStateListener {
    override fun editTextStateChange(state: Int) {
        // State 5 gets the smaller 16dp size, and every other state gets 18dp.
        if (state == NewClearEditText.STATE_EMPTY) {
            activity.codeEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        } else {
            activity.codeEditText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
        // The bind button update runs for every state, after the text size is set.
        activity.updateBindButton()
    }
}
