/*
 * Shared stateless handler for the user agreement link that records an event titled from
 * LoginConfigHolder.serviceTitle and reports the click; it opens nothing itself.
 */
package app.login.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
object UserAgreementClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            // This event id matches the privacy handler's, so content_title is what tells the two
            // apart.
            event_id = "aelogin_loginWithVerify_pricacy"
            content_title = LoginConfigHolder.serviceTitle
        }.run {
            AeLogTracker.track(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
