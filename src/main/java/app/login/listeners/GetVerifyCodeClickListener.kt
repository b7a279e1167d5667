/*
 * Starts an SMS verification code request from the verify-code screen after recording a get-code
 * event, using the phone number the user typed.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class GetVerifyCodeClickListener(val activity: LoginWithVerifyCodeActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            event_id = "aelogin_loginWithPhone_getVerifyCode"
            type = LoginWithVerifyCodeActivity.loginType
        }.run {
            AeLogTracker.track(this)
        }
        // The number is trimmed of surrounding whitespace; if the field or its number is null,
        // null is passed on to requestSmsVerifyCode.
        val phone = activity.phoneEditText?.phoneNumber?.trim()
        activity.requestSmsVerifyCode(phone)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
