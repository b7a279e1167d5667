/*
 * Handles the call-for-code control on the verify-code screen by recording a voice-call event with
 * the screen's login type and then asking the activity to show its voice call dialog.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class VerifyCodeCallClickListener(val activity: LoginWithVerifyCodeActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            event_id = "aelogin_loginWithPhone_getVerifyCodeWithCall"
            type = LoginWithVerifyCodeActivity.loginType
        }.run {
            AeLogTracker.track(this)
        }
        // The event is recorded on the tap itself, before the user answers the dialog.
        activity.showVoiceCallDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

}
