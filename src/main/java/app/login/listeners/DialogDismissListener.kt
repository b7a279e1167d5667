/*
 * Provides a single shared dismiss listener whose callback does nothing.
 */
package app.login.listeners

import android.content.DialogInterface

/** Shared no-op dismiss listener. */
object DialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = Unit
}
