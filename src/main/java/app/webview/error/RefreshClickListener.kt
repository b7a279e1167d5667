/*
 * Forwards a refresh click to an optional callback and then always reports the click to the
 * analytics auto-track helper. A null callback means the click is only tracked.
 */
package app.webview.error

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vkwebkit.wiget.BaseNetWorkUi

class RefreshClickListener(private val netWorkUi: BaseNetWorkUi,private val onViewClick: BaseNetWorkUi.OnViewClick?) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (onViewClick != null) {
            onViewClick.onButtonRefrosh()
        }
        // Runs whether or not a callback was given, so every click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
