/*
 * Logs the back tap on the child-age screen, finishes that activity, and reports the click to
 * Sensors Analytics.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ChildAgeSelectActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class ChildAgeBackClickListener(
        private val activity: ChildAgeSelectActivity,
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.event_id = "aelogin_childAge_back"
        AeLogTracker.track(bean)
        // finish() only asks for the activity to close and then returns, so the Sensors click
        // report below still runs.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
