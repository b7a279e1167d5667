/*
 * A click handler for password login with three steps. It logs a forgot-password event tagged with
 * that screen's title. It then starts ForgetPassWordActivity with the phone field's text and that
 * same title under fromKey. Last, it reports the click to Sensors auto-tracking.
 */
package internal.engine.suits.login.impl.ui

import android.content.Intent
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithPasswordActivity
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import com.cyvonex.appengine.vklog.bean.VKAEBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Logs the tap, then opens the password reset with the number entered here.
 */
class ForgetPasswordClickListener(private val activity: LoginWithPasswordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // apply fills the bean and run hands that same bean to the tracker, so the event is logged
        // before the reset screen is started.
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            event_id = "aelogin_loginWithPhone_forgetPassword"
            type = LoginWithPasswordActivity.title
        }.run {
            AeLogTracker.track(this)
        }
        val intent = Intent(activity, ForgetPassWordActivity::class.java)
        // The reset screen prefills its phone field from this extra; null leaves it empty.
        intent.putExtra("phoneNumber", activity.phoneEditText?.text?.toString())
        intent.putExtra(ForgetPassWordActivity.fromKey, LoginWithPasswordActivity.title)
        // This screen stays open, so a finished reset returns here to log in with the new password.
        activity.startActivity(intent)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
