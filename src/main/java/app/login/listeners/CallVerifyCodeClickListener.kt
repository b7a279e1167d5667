/*
 * Handles a tap asking for a voice-call verification code on the bind screen. It logs the tap
 * tagged with the screen's static fromType, asks the activity to confirm the voice code, then
 * reports the click.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class CallVerifyCodeClickListener(
        private val activity: MobileBindActivity
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.event_id = "aelogin_loginWithPhone_getVerifyCodeWithCall"
        bean.type = MobileBindActivity.fromType
        AeLogTracker.track(bean)
        // The event is tracked before this call, so it is already recorded whatever the
        // confirmation flow then does.
        activity.confirmVoiceCode()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
