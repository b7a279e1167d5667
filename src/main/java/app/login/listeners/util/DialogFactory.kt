/*
 * Creates dialogs shared by the login screens.
 */
package app.login.listeners.util

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * Dialogs the login screens share.
 */
object DialogFactory {

    /** A shown, non-cancelable dialog with a spinner. */
    fun createLoadingDialog(activity: Activity): Dialog {
        val dialog = Dialog(activity)
        dialog.setContentView(ProgressBar(activity))
        dialog.setCancelable(false)
        dialog.show()
        // Returned already showing and not cancelable, so the caller must keep it and dismiss it.
        return dialog
    }
}
