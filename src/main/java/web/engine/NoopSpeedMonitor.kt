/*
 * A shared SpeedMonitor whose onEnd ignores every performance report, null included.
 */
package web.engine

import cn.com.cyvonex.libs.hybooster.SpeedMonitor
import cn.com.cyvonex.libs.hybooster.apm.WebViewPerformance

object NoopSpeedMonitor: SpeedMonitor {

	override fun onEnd(performance: WebViewPerformance?) {

	}
}
