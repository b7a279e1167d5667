/*
 * Posts the path string itself as the event on EventBus's default bus, so subscribers receive it
 * as a plain String event.
 */
package lib.common.hybrid.base.event

import org.greenrobot.eventbus.EventBus

/**
 * Tells the app's subscribers (EventBus) of a request a page made, by its path.
 */
object EventSender {

    fun sendRequestEvent(path: String) {
        EventBus.getDefault().post(path)
    }
}
