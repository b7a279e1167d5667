/*
 * A stateless singleton dismiss listener for the reset screen's voice-code prompt; it does
 * nothing.
 */
package app.login.listeners

import android.content.DialogInterface

/**
 * Dismiss listener of the reset screen's voice-code prompt; takes no action.
 */
object ForgetPwdVoiceDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Nothing to do when the prompt is dismissed.
    }
}
