/*
 * One callback set fed by both the page client and the chrome client, so a single object follows a
 * page's whole load. InnerWebChromeClient supplies the progress and title events. A true result
 * from shouldOverrideUrlLoading means the listener took the URL itself.
 */
package com.cyvonex.appengine.vkwebkit.interfaces

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * A page's load events, as the web view's clients hand them on.
 */
interface AEWebClientListener {

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView?, url: String?)

    fun onProgressChanged(view: WebView?, newProgress: Int)

    fun onReceivedError(view: WebView?, code: Int?, msg: String?)

    fun onReceivedTitle(view: WebView?, title: String?)

    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean
}
