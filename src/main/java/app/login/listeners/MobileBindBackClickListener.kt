/*
 * Logs the back tap on the mobile-bind screen, tagged with the static fromType, then finishes the
 * activity and reports the click.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class MobileBindBackClickListener(
        private val activity: MobileBindActivity
) : View.OnClickListener {


    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.event_id = "aelogin_loginWithPhone_back"
        // This is read statically from the class, not from this instance, so it holds whatever
        // value was last stored there.
        bean.type = MobileBindActivity.fromType
        AeLogTracker.track(bean)
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
