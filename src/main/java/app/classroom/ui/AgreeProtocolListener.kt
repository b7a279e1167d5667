package app.classroom.ui

import android.view.View
import com.cyvonex.dinotv.App
import common.util.prefs.PreferenceStore

/**
 * Agreeing to the user protocol: stores the agreement and dismisses the dialog.
 */
class AgreeProtocolListener(private val host: UserProtocolDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // The persisted flag is written before the in-memory value is updated and the dialog
        // closes.
        PreferenceStore.getInstance().put("hasAgreeSecurityProtocol", true)
        App.hasAlreadyAgreeProtocol.value = true
        host.dialog.dismiss()
    }
}
