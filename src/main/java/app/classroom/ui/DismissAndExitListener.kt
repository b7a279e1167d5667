package app.classroom.ui

import android.view.View
import com.cyvonex.appengine.utils.ActivityHelper

/**
 * Declining the user protocol: dismisses the dialog and closes all activities.
 */
class DismissAndExitListener(private val host: UserProtocolDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Declining stores nothing; it dismisses the dialog, then finishes every activity.
        host.dialog.dismiss()
        ActivityHelper.finishAllActivity()
    }
}
