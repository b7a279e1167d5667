/*
 * On the reset screen's new-password field, highlights the underline and allows the delete icon
 * while focused, and restores the resting look when focus leaves.
 */
package app.login.listeners

import android.graphics.Color
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity

/**
 * Same focus handling as the phone field, applied to the new-password field of the reset screen.
 */
class ForgetPwdPasswordFocusListener(private val activity: ForgetPassWordActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // A missing field or text counts as empty, so the delete icon stays hidden.
            if ((activity.passwordEditText?.text?.length ?: 0) > 0) {
                activity.passwordEditText?.setDeleteVisible(true)
            }
            // Set on every focus gain, whether or not the delete icon was shown.
            activity.passwordUnderline?.setBackgroundColor(Color.parseColor("#ff6422"))
        } else {
            activity.passwordUnderline?.setBackgroundColor(Color.parseColor("#e5e5e5"))
            // Losing focus always hides the delete icon, whatever the field holds.
            activity.passwordEditText?.setDeleteVisible(false)
        }
    }
}
