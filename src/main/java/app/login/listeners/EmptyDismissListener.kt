package app.login.listeners

import android.content.DialogInterface

/**
 * One shared, stateless instance for dialogs that need a dismiss listener but take no action.
 */
object EmptyDismissListener : DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?){
        // Nothing to do when the dialog is dismissed.
    }
}
