/*
 * One shared instance holds the listener list. The WeChat entry point calls dispatchData, and
 * every registered listener receives the same value in registration order.
 */
package cn.com.cyvonex.engine.suits.vklogincore.wx

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the WeChat auth result from the WeChat entry point to the registered [IDispatchListener]s.
 */
class DispatchManager private constructor() {

    // Copy-on-write, so a listener may remove itself (or finish its activity) while being called.
    private val listeners = CopyOnWriteArrayList<IDispatchListener>()

    /** Adding the same listener twice keeps one registration. */
    fun addListener(listener: IDispatchListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: IDispatchListener) {
        // Removing an unregistered listener does nothing; the list holds listeners strongly until
        // they are removed here.
        listeners.remove(listener)
    }

    /**
     * Called by the WeChat entry point with the auth code, or null when the user cancelled or
     * authorization failed. Listeners are called on the caller's thread, which should be the main
     * thread because they start network calls observed through LiveData.
     */
    fun dispatchData(data: String?) {
        // Iterates a snapshot taken when the loop starts, so a listener added during dispatch
        // waits for the next call, and one removed during dispatch is still called this time.
        for (listener in listeners) {
            listener.dispatchData(data)
        }
    }

    companion object {
        private val instance = DispatchManager()

        @JvmStatic
        fun getInstance(): DispatchManager = instance
    }
}
