/*
 * Builds one VKAEBean per call with event id "log", the path as message, and error and detail in
 * str1 and str2, then hands it to VKAELogger.
 */
package base.common.tv.bridge.report

import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean

/**
 * Logs the share module's bridge calls: the path, and for a failure its error and detail.
 */
object ShareLogger {

    fun log(path: String, error: String? = null, detail: String? = null) {
        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = path
        bean.str1 = error
        bean.str2 = detail
        VKAELogger.log(bean, 16)
    }
}
