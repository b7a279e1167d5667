/*
 * A shared object handler for the service-terms link. It logs a click tagged with the login
 * screen's title and LoginConfigHolder.serviceTitle, then reports the click to Sensors. It opens
 * nothing itself.
 */
package internal.engine.suits.login.impl.ui

import android.view.View
import app.login.listeners.LoginConfigHolder
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithPasswordActivity
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import com.cyvonex.appengine.vklog.bean.VKAEBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Logs a tap on the service-terms link of password login; the link span itself opens the page.
 */
object ServiceLinkClickCallback : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            // This id matches the privacy link's id exactly, spelling included, so reports must
            // filter by content_title to count the two links apart.
            event_id = "aelogin_loginWithPwd_pricacy"
            type = LoginWithPasswordActivity.title
            // Logs the service URL where the privacy link logs the agreement URL; the event id is
            // shared.
            content_title = LoginConfigHolder.serviceTitle
        }.run {
            AeLogTracker.track(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
