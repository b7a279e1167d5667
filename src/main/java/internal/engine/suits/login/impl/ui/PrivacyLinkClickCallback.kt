/*
 * A single shared handler, declared as an object, that logs a privacy-link click with the login
 * screen's title and the configured privacy title. It then reports the click to Sensors. It holds
 * no activity and starts nothing.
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
 * Logs a tap on the privacy link of password login; the link span itself opens the page.
 */
object PrivacyLinkClickCallback : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            event_id = "aelogin_loginWithPwd_pricacy"
            type = LoginWithPasswordActivity.title
            // Shares its event id with the service link; only this title tells the two apart.
            content_title = LoginConfigHolder.privacyTitle
        }.run {
            AeLogTracker.track(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
