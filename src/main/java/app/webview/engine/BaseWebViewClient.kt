/*
 * Every callback is empty, so a subclass overrides only the events it uses and inherits the rest.
 */
package app.webview.engine

import android.graphics.Bitmap
import android.webkit.WebView
import com.cyvonex.appengine.vkwebkit.interfaces.AEWebClientListener

/**
 * A page listener that does nothing and lets the web view load every URL; subclasses take what
 * they need.
 */
open class BaseWebViewClient : AEWebClientListener {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
    }

    /**
     * code and msg may both be null, and this default ignores them.
     */
    override fun onReceivedError(view: WebView?, code: Int?, msg: String?) {
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // false leaves the load to the web view; a subclass returns true for a URL it handles
        // itself.
        return false
    }
}
