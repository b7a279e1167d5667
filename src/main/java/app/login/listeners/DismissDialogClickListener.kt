/*
 * Stateless shared dialog button handler whose only work is reporting the click to the Sensors
 * Data helper; it changes no screen state.
 */
package app.login.listeners

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object DismissDialogClickListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

}
