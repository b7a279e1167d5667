/*
 * When the forgot-password privacy link is tapped, this logs an event tagged with the configured
 * privacy title, then reports the click to Sensors Analytics.
 */
package app.login.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
object ForgetPwdPrivacyClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.event_id = "aelogin_forgetpwd_pricacy"
        // The agreement link uses the same event id, so this title is what tells the two events
        // apart.
        bean.content_title = LoginConfigHolder.privacyTitle
        AeLogTracker.track(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
