/*
 * Handles the back control on the verify-code login screen by recording a back event tagged with
 * the screen's login type, finishing the activity and then reporting the click to the Sensors Data
 * helper.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class BackClickListener(val activity: LoginWithVerifyCodeActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // apply sets the event fields and returns the bean, and run then passes that bean to the
        // tracker.
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            event_id = "aelogin_loginWithPhone_back"
            type = LoginWithVerifyCodeActivity.loginType
        }.run {
            AeLogTracker.track(this)
        }
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
