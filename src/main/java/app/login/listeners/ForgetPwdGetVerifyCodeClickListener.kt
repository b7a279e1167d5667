/*
 * Logs the SMS-code request on the forgot-password screen, then passes the trimmed phone number
 * from the activity's input to requestSmsVerifyCode, and reports the click.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class ForgetPwdGetVerifyCodeClickListener(private val activity: ForgetPassWordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.event_id = "aelogin_forgetpwd_getVerifyCode"
        AeLogTracker.track(bean)
        // If the field or its number is missing, the result is null and requestSmsVerifyCode
        // receives null. Otherwise the surrounding spaces are removed, so " 123 " becomes "123".
        val mobile = activity.phoneEditText?.phoneNumber?.trim()
        activity.requestSmsVerifyCode(mobile)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
