/*
 * Dialog button handler that asks the verify-code screen to request a voice code, then reports the
 * dialog click to the Sensors Data helper.
 */
package app.login.listeners

import android.content.DialogInterface
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ConfirmDialogClickListener(val activity: LoginWithVerifyCodeActivity) : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is not checked, so any button this handler is attached to triggers the request.
        activity.requestVoiceCode()
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
