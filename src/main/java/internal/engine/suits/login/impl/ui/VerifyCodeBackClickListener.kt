/*
 * Logs a back click tagged with password login's title, finishes the activity it was given and
 * reports the click to Sensors last. Tracking runs before finish, so the event is logged even
 * though the screen closes.
 */
package internal.engine.suits.login.impl.ui

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithPasswordActivity
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import com.cyvonex.appengine.vklog.bean.VKAEBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Logs the back tap, then closes password login.
 */
class VerifyCodeBackClickListener(private val activity: LoginWithPasswordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            // Shared with the other login screens' back taps; the type tells them apart.
            event_id = "aelogin_loginWithPhone_back"
            type = LoginWithPasswordActivity.title
        }.run {
            AeLogTracker.track(this)
        }
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
