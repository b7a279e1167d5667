/*
 * Runs a password login from the password screen's login button after recording a login event,
 * then reports the click to the Sensors Data helper.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithPasswordActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class PasswordLoginClickListener(val activity: LoginWithPasswordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            // The event id is the same as the verify-code login button's; type, set from
            // LoginWithPasswordActivity.title, is what tells the two apart.
            type = LoginWithPasswordActivity.title
            event_id = "aelogin_loginWithPhone_login"
        }.run {
            AeLogTracker.track(this)
        }
        LoginWithPasswordActivity.performLoginFor(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
