/*
 * Opens RegionSelectActivity for a result, passing the current region code, and slides it in from
 * the bottom. It then logs the country-code click. Unlike the other login click handlers here, the
 * event is tracked after the screen has been started.
 */
package internal.engine.suits.login.impl.ui

import android.content.Intent
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithPasswordActivity
import cn.com.cyvonex.engine.suits.vkloginui.R
import cn.com.cyvonex.engine.suits.vkloginui.RegionSelectActivity
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import com.cyvonex.appengine.vklog.bean.VKAEBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Opens the region picker from password login and logs the country-code tap.
 */
class RegionClickListener(private val activity: LoginWithPasswordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val intent = Intent(activity, RegionSelectActivity::class.java)
        // The current region code is passed on so the picker marks it; null when the view is absent.
        intent.putExtra("regionCode", activity.regionPhoneView?.regionCode)
        // The picker's result comes back under the activity's own request code, which
        // onActivityResult matches.
        activity.startActivityForResult(intent, activity.regionRequestCode)
        // This is called right after the start so that these animations apply to this transition
        // instead of the default one.
        activity.overridePendingTransition(R.anim.vklogin_activity_in_from_bottom, R.anim.vklogin_activity_int_out_without_anim)
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            // Shared with the other screens' region taps; the type tells them apart.
            event_id = "aelogin_loginWithPhone_countryCode"
            type = LoginWithPasswordActivity.title
        }.run {
            AeLogTracker.track(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
