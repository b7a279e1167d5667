/*
 * A callback with one method, which receives an int network type on each change.
 */
package network.observer

/**
 * Told the network type (NetUtils.getNetworkType) each time the connection changes.
 */
interface NetworkChangeObserver {

    fun onNetworkChanged(type: Int)
}
