/*
 * Turns each network type change into a BridgeEventFactory event and invokes it in the page's
 * JavaScript; while there is no web view, the change is skipped.
 */
package app.webview.engine.kit.page

import com.cyvonex.appengine.vkwebkit.webview.AEHybridWebviewUi
import network.observer.NetworkChangeObserver
import web.bridge.BridgeEventFactory

/** Tells the page each network change as a netstatus event. */
class WebViewNetworkObserver(private val webViewUi: AEHybridWebviewUi) : NetworkChangeObserver {

    override fun onNetworkChanged(type: Int) {
        webViewUi.getWebView()?.invokeJsMethod(BridgeEventFactory.netStatusEvent(type))
    }
}
