/*
 * Whichever dialog button is pressed, asks the bind activity to request a voice code, and then
 * reports the click to auto-track.
 */
package app.login.listeners

import android.content.DialogInterface
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/** Dialog click action of the mobile bind screen. */
class MobileBindDialogClickListener(private val activity: MobileBindActivity) : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.requestVoiceCode()
        // The auto-track report receives the dialog and the pressed button index exactly as this
        // callback got them.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
