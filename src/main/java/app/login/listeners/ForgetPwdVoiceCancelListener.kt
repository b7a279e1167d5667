/*
 * A stateless singleton, so one instance serves every voice-code prompt. It reports the cancel
 * click to Sensors Data and nothing more.
 */
package app.login.listeners

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Cancel button of the reset screen's voice-code prompt: only reports the click; the dialog closes itself.
 */
object ForgetPwdVoiceCancelListener : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // AlertDialog buttons dismiss the dialog themselves, so no dismiss call is needed here.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
