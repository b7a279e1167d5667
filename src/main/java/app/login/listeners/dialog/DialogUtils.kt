/*
 * Builds and shows confirm dialogs for the login screens from a message, two labelled buttons with
 * their listeners, and a dismiss listener.
 */
package app.login.listeners.dialog

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Confirm dialogs of the login screens.
 */
object DialogUtils {

    fun showConfirmDialog(
        activity: Activity, message: String,
        confirmText: String, confirmListener: DialogInterface.OnClickListener,
        cancelText: String, cancelListener: DialogInterface.OnClickListener,
        dismissListener: DialogInterface.OnDismissListener
    ) {
        // show() builds and displays the dialog at once. Both buttons dismiss it, and so does
        // back, because the builder leaves it cancelable, so the dismiss listener runs after every
        // outcome.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(confirmText, confirmListener)
            .setNegativeButton(cancelText, cancelListener)
            .setOnDismissListener(dismissListener)
            .show()
    }
}
