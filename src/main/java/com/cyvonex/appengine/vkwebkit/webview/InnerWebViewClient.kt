/*
 * Passes WebView navigation callbacks on to an optional AEWebClientListener and records each page
 * start, page finish and failure as a "log" event through VKAELogger. Page start and finish reach
 * the listener before they are logged, and a finished page also sends a heartbeat call through the
 * hyper bridge. Resource errors go to the listener only when they are host-lookup failures, while
 * the older integer-code error callback is always passed on. URL overrides go to the
 * HyperWebViewClient base first and fall back to the listener.
 */
package com.cyvonex.appengine.vkwebkit.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean
import com.cyvonex.appengine.vkwebkit.interfaces.AEWebClientListener
import com.cyvonex.libs.hyper.webview.HyperWebViewClient

import web.bridge.WebviewHelper

class InnerWebViewClient(logicHybridListener: AEWebClientListener) : HyperWebViewClient() {

    var mLogicHybridListener: AEWebClientListener? = logicHybridListener

    //只有域名解析失败的错误才交给监听器处理
    private fun isHostLookupError(errorCode: Int?): Boolean {
        // A missing error object gives null here, which yields false, so nothing reaches the
        // listener.
        return errorCode != null && errorCode == ERROR_HOST_LOOKUP
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        mLogicHybridListener?.onPageFinished(view, url)

        //hybrid 连接成功
        val web = WebviewHelper.toSuperWebview(view)
        // Runs after the listener, and only when the view converts to a hyper webview; otherwise
        // the heartbeat is skipped.
        web?.invokeJsToNative("aewebcontainer/heartbeat", null)

        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "aeFinishNavigation"
        // Logs the view's current URL, not the url argument that onPageStarted uses.
        bean.url = view?.url

        VKAELogger.log(bean, 16)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        //hybrid 监听实现前逻辑
        mLogicHybridListener?.onPageStarted(view, url, favicon)


        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "aeStartNavigation"
        bean.url = url

        VKAELogger.log(bean, 16)
    }


    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "aeFailNavigationResouce"
        bean.url = view?.url
        bean.str1 = "code:${error?.errorCode},msg:${error?.description}"
        VKAELogger.log(bean, 16)

        if (isHostLookupError(error?.errorCode)) {
            mLogicHybridListener?.onReceivedError(view, error?.errorCode, error?.description.toString())
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        //先交给hyper处理
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true
        }
        // Reached only when the base did not claim the URL; with no listener the base's answer
        // decides.
        return mLogicHybridListener?.shouldOverrideUrlLoading(view, url) ?: (super.shouldOverrideUrlLoading(view, url))
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {


        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "aeFailNavigation"
        bean.url = view?.url
        bean.str1 = "code:${errorCode},msg:${description}"
        VKAELogger.log(bean, 16)

        // Passed on unconditionally, unlike the resource-error overload above, which filters by
        // error code.
        mLogicHybridListener?.onReceivedError(view, errorCode, description)

    }
}
