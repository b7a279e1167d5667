/*
 * Logs the back tap on the forgot-password screen, tagged with the activity's static title, then
 * closes the screen and reports the click.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class ForgetPwdBackClickListener(private val activity: ForgetPassWordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.type = ForgetPassWordActivity.title
        // The mobile-bind back button uses the same event id. The type, which here is the
        // forgot-password title and not fromType, is what separates the two screens in the logs.
        bean.event_id = "aelogin_loginWithPhone_back"
        AeLogTracker.track(bean)
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
