/*
 * A Runnable that finds the activity's aeWebView when it runs, takes its inner web view and sends
 * it BridgeEventFactory.applicationStateEvent(1). If either lookup gives null, the run does
 * nothing.
 */
package hybrid.app.engine.webkit.page

import com.cyvonex.appengine.R
import com.cyvonex.appengine.vkwebkit.webview.AEHybridWebviewUi
import com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivity
import web.bridge.BridgeEventFactory

/** Tells the page, after the container resumed, that the app is active again (applicationstate 1). */
class PostResumeTask(private val activity: AEWebviewActivity) : Runnable {

    override fun run() {
        activity.findViewById<AEHybridWebviewUi>(R.id.aeWebView)?.getWebView()
            ?.invokeJsMethod(BridgeEventFactory.applicationStateEvent(1))
    }
}
