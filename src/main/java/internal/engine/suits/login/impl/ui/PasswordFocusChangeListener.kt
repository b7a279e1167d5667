/*
 * On focus, the password field shows its delete icon only when it holds text, and its underline
 * turns the accent colour. On losing focus, the underline turns grey and the delete icon hides
 * whatever the content.
 */
package internal.engine.suits.login.impl.ui

import android.graphics.Color
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithPasswordActivity

/**
 * Same focus handling as the phone field, applied to the password field and its underline.
 */
class PasswordFocusChangeListener(private val activity: LoginWithPasswordActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The password's underline is the screen's verifyUnderline (the layout's view_verifyUnderLine).
        if (hasFocus) {
            // A null field or null text counts as length 0, so no delete icon shows.
            if ((activity.passwordEditText?.text?.length ?: 0) > 0) {
                activity.passwordEditText?.setDeleteVisible(true)
            }
            activity.verifyUnderline?.setBackgroundColor(Color.parseColor("#ff6422"))
        } else {
            activity.verifyUnderline?.setBackgroundColor(Color.parseColor("#e5e5e5"))
            activity.passwordEditText?.setDeleteVisible(false)
        }
    }
}
