/*
 * Logs the register tap on the child-age screen, tagged with the activity's fromSource, then asks
 * the activity to register the chosen age and reports the click.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ChildAgeSelectActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class ChildAgeRegisterClickListener(
        private val activity: ChildAgeSelectActivity,
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.event_id = "aelogin_register_register"
        // This is read before registerChildAge runs, so the event carries the source as it was at
        // tap time.
        bean.type = activity.fromSource
        AeLogTracker.track(bean)
        activity.registerChildAge()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
