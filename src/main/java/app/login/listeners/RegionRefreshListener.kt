/*
 * Retries the region load when the picker's empty or error view is tapped, by asking the picker to
 * observe its regions again.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.RegionSelectActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Loads the regions again from the picker's empty or network-error view.
 */
class RegionRefreshListener(private val activity: RegionSelectActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Each tap starts a new request with its own observer; the state views stay as they are
        // until it answers.
        activity.observeRegions()
        // Tracked after the new request starts, even if starting it throws nothing back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
