/*
 * Opens the region selector from the verify-code screen with the current region code and waits for
 * its result, then records a country code event and reports the click.
 */
package app.login.listeners

import android.content.Intent
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import cn.com.cyvonex.engine.suits.vkloginui.R
import cn.com.cyvonex.engine.suits.vkloginui.RegionSelectActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class CountryCodeClickListener(val activity: LoginWithVerifyCodeActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val intent = Intent(activity, RegionSelectActivity::class.java)
        intent.putExtra("regionCode", activity.regionPhoneView?.regionCode)
        // The result comes back to the activity's onActivityResult under regionRequestCode, so
        // that code has to match the one the activity checks there.
        activity.startActivityForResult(intent, activity.regionRequestCode)
        // Enter and exit animations are set right after the selector is started.
        activity.overridePendingTransition(R.anim.vklogin_activity_in_from_bottom, R.anim.vklogin_activity_int_out_without_anim)
        // The event carries the static loginType, so it is tagged with the same login type as the
        // other verify-code screen events.
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            type = LoginWithVerifyCodeActivity.loginType
            event_id = "aelogin_loginWithPhone_countryCode"
        }.run {
            AeLogTracker.track(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
