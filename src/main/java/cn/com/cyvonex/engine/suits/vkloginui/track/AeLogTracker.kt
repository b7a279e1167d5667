/*
 * Every event goes through track with the same level and destination. The one-tap helpers each
 * build a bean tagged page_trigger_viptrack with a fixed event id and an optional message.
 */
package cn.com.cyvonex.engine.suits.vkloginui.track

import com.cyvonex.appengine.vklog.VKAELogDest
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean

/**
 * The login module's event log, through VKAELogger to the console and the sensor log. The
 * one-tap page's steps are logged as events of their own.
 */
object AeLogTracker {

    fun track(bean: VKAEBean) {
        VKAELogger.log(bean, 4, VKAELogDest.DEST_CS)
    }

    private fun trackOneLogin(eventId: String, message: String? = null) {
        track(VKAEBean().apply {
            page_type = "page_trigger_viptrack"
            event_id = eventId
            // this.message is needed because a bare message inside apply would name the parameter,
            // not the bean's field.
            this.message = message
        })
    }

    fun trackOneLoginStart() = trackOneLogin("aelogin_onelogin_start")

    /**
     * Only the ready and failure steps carry a message, "success" or "fail"; the other steps send
     * null.
     */
    fun trackPreLoginReady() = trackOneLogin("aelogin_onelogin_preLoginResult", "success")

    fun trackPrivacyToggle() = trackOneLogin("aelogin_onelogin_privacyCheck")

    fun trackFailure() = trackOneLogin("aelogin_onelogin_tokenResult", "fail")

    fun trackOneLoginEnd() = trackOneLogin("aelogin_onelogin_end")
}
