/*
 * On a submit tap, logs a custom click event, hides the keyboard, asks the held activity to submit
 * the reset, and then reports the tap to auto-track.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import com.cyvonex.appengine.vklog.bean.VKAEBean

/** Tracks the submit tap and runs the reset-password submission. */
class ForgetPasswordSubmitListener(private val activity: ForgetPassWordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // The custom event is recorded before submission starts, so the tap is logged whatever the
        // submission then does.
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.event_id = "aelogin_forgetpwd_submit"
        AeLogTracker.track(bean)
        activity.hideKeyboard()
        activity.submitResetPassword()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
