/*
 * Forwards a tap on the bottom login bar's app icon to the hosting screen's loginIconClick
 * callback, then reports the click to Sensors Data's auto-track helper.
 */
package app.login.engine.suite.ui.common.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.view.OtherLoginBottomView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * CYVONEX app icon of the bottom login bar: hands the tap to the hosting screen.
 */
class AppLoginClickListener(private val click: OtherLoginBottomView.loginIconClick) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The screen checks the agreement and logs the tap itself.
        click.cyvonexLogin()
        // Runs after the callback returns, so an exception thrown by the callback also skips this
        // report.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
