/*
 * Shared stateless handler for the privacy link that records an event titled from
 * LoginConfigHolder and reports the click; it opens nothing itself.
 */
package app.login.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
object PrivacyClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            // The user agreement handler uses this same event id, so content_title is the only
            // field that separates the two.
            event_id = "aelogin_loginWithVerify_pricacy"
            content_title = LoginConfigHolder.privacyTitle
        }.run {
            AeLogTracker.track(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
