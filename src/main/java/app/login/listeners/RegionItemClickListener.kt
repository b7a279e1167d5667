/*
 * On a tap of a region row, stores that row's region code in LoginSettings, returns it as the
 * "regionCode" extra with RESULT_OK, and closes the picker.
 */
package app.login.listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.RegionSelectActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings
/** Closes the region picker with the chosen region code. */
class RegionItemClickListener(
    private val adapter: RegionSelectActivity.RegionListAdapter,
    private val position: Int
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // Requires regionInfos to be non-null and position to be in range; otherwise the !! or an
        // out-of-range index throws.
        adapter.activity.regionInfos!![position].let {
            LoginSettings.regionCode = it.regionCode
        }
        val intent = Intent()
        adapter.activity.regionInfos!![position].let {
            intent.putExtra("regionCode", it.regionCode)
        }
        // The result is set before finish so that the calling screen receives it.
        adapter.activity.setResult(Activity.RESULT_OK, intent)
        adapter.activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
