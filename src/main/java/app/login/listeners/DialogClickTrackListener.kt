package app.login.listeners

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/** Shared dialog click handler that only reports the click to auto-track. */
object DialogClickTrackListener : DialogInterface.OnClickListener {
    /**
     * This single shared instance holds no state, so it can be attached to any number of dialogs.
     */
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
