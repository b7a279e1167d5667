/*
 * Handles the mobile-bind screen's get-code tap. It asks the screen to send an SMS code to the
 * trimmed phone number, then logs an AE tracking event and a Sensors Data click.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class MobileBindGetCodeClickListener(
        private val activity: MobileBindActivity
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // The number is trimmed before sending. It is null when the field or its number is null,
        // and that null is passed on.
        val phoneNo = activity.phoneEditText?.phoneNumber?.trim();
        // Validating the number, including a null one, is left to requestSmsCode.
        activity.requestSmsCode(phoneNo)
        // The event is logged only after requestSmsCode returns.
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.event_id = "aelogin_loginWithPhone_getVerifyCode"
        // Copies the screen's static fromType, so the event carries whatever value it holds at the
        // moment of the tap.
        bean.type = MobileBindActivity.fromType
        AeLogTracker.track(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
