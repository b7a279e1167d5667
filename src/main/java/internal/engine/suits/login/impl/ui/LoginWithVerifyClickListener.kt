/*
 * A click handler that logs the switch to code login and starts LoginWithVerifyCodeActivity with
 * the phone field's text. It then finishes the password screen, so pressing back from code login
 * does not come back here. The click is reported to Sensors last.
 */
package internal.engine.suits.login.impl.ui

import android.content.Intent
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithPasswordActivity
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import com.cyvonex.appengine.vklog.bean.VKAEBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Switches from password login back to code login, carrying over the number entered here.
 */
class LoginWithVerifyClickListener(private val activity: LoginWithPasswordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The event is tracked before the intent is built, so it is logged even if starting the
        // next screen throws.
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            event_id = "aelogin_loginWithPhone_loginWithVerify"
            type = LoginWithPasswordActivity.title
        }.run {
            AeLogTracker.track(this)
        }
        val intent = Intent(activity, LoginWithVerifyCodeActivity::class.java)
        // Raw field text, as code login sends when switching the other way.
        intent.putExtra("phoneNumber", activity.phoneEditText?.text?.toString())
        // Code login opened this screen and is still below it: these flags bring that instance
        // back through onNewIntent (which reads the number) instead of stacking a second one. The
        // region needs no extra, since the picker stores it in LoginSettings, read on resume.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        // finish is called only after startActivity has been issued, which leaves a single login
        // screen in place of this one.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
