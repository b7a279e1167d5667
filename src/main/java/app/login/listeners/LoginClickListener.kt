/*
 * Runs a verify-code login from the login button: it records a login event with the screen's login
 * type, hides the keyboard and starts the login.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class LoginClickListener(val activity: LoginWithVerifyCodeActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            type = LoginWithVerifyCodeActivity.loginType
            event_id = "aelogin_loginWithPhone_login"
        }.run {
            AeLogTracker.track(this)
        }
        // The keyboard is hidden before loginWithVerifyCode, so it is already closed while the
        // login runs.
        activity.hideKeyboard()
        activity.loginWithVerifyCode()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
