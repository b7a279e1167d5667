/*
 * Opens the region picker from the forgot-password screen, passes the current region code, and
 * logs the tap. The picker starts for a result under the activity's regionRequestCode. The chosen
 * region therefore comes back through that activity's onActivityResult, which has to check for the
 * same code.
 */
package app.login.listeners

import android.content.Intent
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import cn.com.cyvonex.engine.suits.vkloginui.R
import cn.com.cyvonex.engine.suits.vkloginui.RegionSelectActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class ForgetPwdRegionClickListener(private val activity: ForgetPassWordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val intent = Intent(activity, RegionSelectActivity::class.java)
        // This is null when regionPhoneView is absent; the extra is still added.
        intent.putExtra("regionCode", activity.regionPhoneView?.regionCode)
        activity.startActivityForResult(intent, activity.regionRequestCode)
        // This must directly follow the launch so that the slide-in-from-bottom animation replaces
        // the default transition for it.
        activity.overridePendingTransition(R.anim.vklogin_activity_in_from_bottom, R.anim.vklogin_activity_int_out_without_anim)

        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        // The event id is shared with the mobile-bind region click. The type is set to
        // ForgetPassWordActivity.title.
        bean.event_id = "aelogin_loginWithPhone_countryCode"
        bean.type = ForgetPassWordActivity.title
        AeLogTracker.track(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


}
