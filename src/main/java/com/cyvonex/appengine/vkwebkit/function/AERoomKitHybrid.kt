/*
 * Exposes a single web-view method, callNative, under the module name "AERoomKit". It relays a
 * page's request to the hosting web view and logs it.
 */
package com.cyvonex.appengine.vkwebkit.function

import androidx.annotation.Keep
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean
import com.cyvonex.libs.hyper.HyperModule
import com.cyvonex.libs.hyper.Module
import com.cyvonex.libs.hyper.Param
import web.bridge.NoopBridgeCallback
import web.bridge.WebviewHelper

/**
 * desc   :Api功能
 */

@Module(name = "AERoomKit", forWebView = true, forWeex = false)
@Keep
class AERoomKitHybrid : HyperModule() {
    //--------------------------------------------------------------------------------------------
    // 调用自己的app方法
    //--------------------------------------------------------------------------------------------
    @JSMethod
    fun callNative(@Param("type") type: String, @Param("content") content: String, callback: JSCallback) {
        // type and content travel to invokeRoomKit as a string map. The page's JS callback is
        // never invoked, so no result returns through it. If the web view conversion yields null,
        // the call is skipped but is still logged.
        val params = HashMap<String, String>()
        params["type"] = type
        params["content"] = content
        WebviewHelper.toSuperWebview(webView)?.invokeRoomKit("callNative", params, NoopBridgeCallback)

        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "callNative"
        bean.str1 = "type=${type},content=${content}"
        VKAELogger.log(bean, 16)
    }


}
