/*
 * The positive button of the reset screen's voice-code prompt: asks the screen to request a voice
 * call with the code, then reports the click.
 */
package app.login.listeners

import android.content.DialogInterface
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Confirms the voice-code prompt of the reset screen and requests the call.
 */
class ForgetPwdVoiceConfirmListener(private val activity: ForgetPassWordActivity) : DialogInterface.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // It is set as the positive button only, so which is not checked.
        activity.requestCallVerifyCode()
        // The click is reported after the request is made.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
