/*
 * Hides the keyboard, starts the activity's login, then logs the login tap tagged with fromType
 * and reports the click.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class MobileBindLoginClickListener(
        private val activity: MobileBindActivity
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        activity.hideKeyboard()
        activity.login()
        // Unlike the other listeners here, tracking comes after the action, so the event is
        // recorded only once login() has returned.
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.type = MobileBindActivity.fromType
        bean.event_id = "aelogin_loginWithPhone_login"
        AeLogTracker.track(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
