/*
 * A Runnable that, each time it runs, sends the page the event built by
 * BridgeEventFactory.callJsEvent() through the web view it was given.
 */
package hybrid.app.engine.webkit.page

import com.cyvonex.appengine.vkwebkit.webview.AESuperWebviewPact
import web.bridge.BridgeEventFactory

/** Calls the page (callJs) when its heartbeats have stopped. */
class InvokeJsTask(private val webView: AESuperWebviewPact) : Runnable {

    override fun run() {
        webView.invokeJsMethod(BridgeEventFactory.callJsEvent())
    }
}
