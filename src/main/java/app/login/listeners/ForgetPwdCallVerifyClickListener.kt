/*
 * Logs the forgot-password tap asking for a voice-call code, has the activity show its voice-code
 * confirmation, then reports the click.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class ForgetPwdCallVerifyClickListener(private val activity: ForgetPassWordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        // Unlike the mobile-bind voice-code event, no type is set here, so the event id alone
        // identifies the screen.
        bean.event_id = "aelogin_forgetpwd_getVerifyCodeWithCall"
        AeLogTracker.track(bean)
        activity.showVoiceCodeConfirm()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
