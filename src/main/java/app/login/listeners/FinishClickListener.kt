/*
 * Click handler that finishes the activity held by the given WXLoginContentRunnable and then
 * reports the click to the Sensors Data helper.
 */
package app.login.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class FinishClickListener(val host: WXLoginContentRunnable) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        host.activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
