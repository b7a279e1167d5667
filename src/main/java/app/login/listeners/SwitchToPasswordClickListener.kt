/*
 * Switches from the verify-code screen to the password login screen, carrying over the typed phone
 * number and region code after recording a switch event.
 */
package app.login.listeners

import android.content.Intent
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithPasswordActivity
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class SwitchToPasswordClickListener(val activity: LoginWithVerifyCodeActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            event_id = "aelogin_loginWithPhone_loginWithPwd"
        }.run {
            AeLogTracker.track(this)
        }
        val intent = Intent(v?.context, LoginWithPasswordActivity::class.java)
        // The raw field text is sent untrimmed, unlike the number used for SMS code requests.
        intent.putExtra("phoneNumber", activity.phoneEditText?.text?.toString())
        intent.putExtra("regionCode", activity.regionPhoneView?.regionCode)
        // The verify-code screen is not finished here, so it stays below the password screen.
        activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
