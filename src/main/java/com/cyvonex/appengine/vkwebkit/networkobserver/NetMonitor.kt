/*
 * A single broadcast receiver that, once init registers it, turns each connectivity broadcast into
 * NetUtils' network type (0 none, 1 wifi, 2 mobile). It then passes that type to every registered
 * observer.
 */
package com.cyvonex.appengine.vkwebkit.networkobserver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.cyvonex.appengine.utils.NetUtils
import network.observer.NetworkChangeObserver

/**
 * Watches the connectivity broadcasts once started and tells its observers the new network type.
 */
class NetMonitor private constructor() : BroadcastReceiver() {

    companion object {
        private val instance = NetMonitor()

        fun getInstance(): NetMonitor = instance
    }

    /**
     * Keeps insertion order, so a repeated register is ignored and observers are notified in the
     * order they registered.
     */
    private val observers = LinkedHashSet<NetworkChangeObserver>()
    private var started = false

    fun init(context: Context) {
        // The started flag makes repeat calls do nothing, so the receiver is registered once, on
        // the first context passed.
        if (!started) {
            started = true
            context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    fun registerObserver(observer: NetworkChangeObserver) {
        observers.add(observer)
    }

    fun unregisterObserver(observer: NetworkChangeObserver) {
        observers.remove(observer)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val type = NetUtils.getNetworkType(context)
        // Iterating over a copy lets an observer unregister itself inside onNetworkChanged.
        observers.toList().forEach { it.onNetworkChanged(type) }
    }
}
