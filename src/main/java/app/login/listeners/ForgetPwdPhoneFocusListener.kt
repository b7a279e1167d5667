/*
 * Keeps the reset screen's phone field looking focused or at rest: the underline colour switches,
 * and the delete icon shows only while focused with text.
 */
package app.login.listeners

import android.graphics.Color
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity

/**
 * Switches the phone underline colour and the delete icon of the reset screen as focus changes.
 */
class ForgetPwdPhoneFocusListener(private val activity: ForgetPassWordActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // A missing field or text counts as empty, so the delete icon stays hidden.
            if ((activity.phoneEditText?.text?.length ?: 0) > 0) {
                activity.phoneEditText?.setDeleteVisible(true)
            }
            // The highlight colour is set on every focus gain, even when the field is empty.
            activity.phoneUnderline?.setBackgroundColor(Color.parseColor("#ff6422"))
        } else {
            // Losing focus always hides the delete icon, whatever the content.
            activity.phoneUnderline?.setBackgroundColor(Color.parseColor("#e5e5e5"))
            activity.phoneEditText?.setDeleteVisible(false)
        }
    }
}
