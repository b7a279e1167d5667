/*
 * Forwards the chrome client's progress and title to the listener, which also receives the page
 * client's events.
 */
package com.cyvonex.appengine.vkwebkit.webview

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.cyvonex.appengine.vkwebkit.interfaces.AEWebClientListener
import com.cyvonex.libs.hyper.webview.HyperWebView

/**
 * Hands the page's progress and title to the listener; a page that closes its window finishes
 * the web view.
 */
class InnerWebChromeClient(private val listener: AEWebClientListener) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        listener.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        listener.onReceivedTitle(view, title)
    }

    /**
     * A page's window.close() arrives here. Only a HyperWebView finishes; any other WebView, or
     * null, is ignored.
     */
    override fun onCloseWindow(window: WebView?) {
        (window as? HyperWebView)?.finish()
    }
}
