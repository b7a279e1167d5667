/*
 * Exposes container commands to web pages under the module name "aewebcontainer", for web views
 * only and not Weex. Most methods forward the call to the hosting web view through
 * WebviewHelper.toSuperWebview(webView), and nothing is forwarded when that returns null. Each
 * method then records a VKAEBean log entry whose message is the method name. The status bar
 * methods act on the context directly. Only barcolor and barmode answer the page through the JS
 * callback; the other methods never invoke it.
 */
package com.cyvonex.appengine.vkwebkit.function

import android.graphics.Color
import android.util.Log
import android.widget.Toast
import androidx.annotation.Keep
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean
import com.cyvonex.libs.hyper.HyperModule
import com.cyvonex.libs.hyper.Module
import com.cyvonex.libs.hyper.Param
import lib.common.hybrid.base.event.EventSender
import lib.common.hybrid.base.result.JsResult
import app.router.ArouterRouter
import web.bridge.BridgeEventFactory
import web.bridge.NavigationBarStyle
import web.bridge.WebviewHelper
import com.cyvonex.appengine.utils.NetUtils
import app.webview.statusbar.StatusBarHelper

/**
 * desc   :AEContainerKit容器方法
 */

@Module(name = "aewebcontainer", forWebView = true, forWeex = false)
@Keep
class AEContainerKitHybrid : HyperModule() {

    // 模式关键字
    private val dark = "dark"
    private val light = "light"

    /**
     * Prefixes "#", so callers pass hex without it; for example, "FF0000" becomes "#FF0000" (red).
     * An unparseable or null value, such as "#null", falls back to white.
     */
    private fun parseColorString(color: String?): Int {
        try {
            return Color.parseColor("#$color")
        } catch (ex: Exception) {
        }
        return Color.WHITE
    }


    @JSMethod
    fun aerouter(@Param("route") route: String?, @Param("flag") flag: String?, jsCallback: JSCallback) {
        // A null route skips navigation, but the call is still logged with route=null.
        route?.let {
            ArouterRouter.getInstance()
                .build(route)
                .navigation(context)
        }
        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "aerouter"

        bean.str1 = "route=${route},flag=${flag}"
        VKAELogger.log(bean, 16)

    }

    @JSMethod
    fun close(callback: JSCallback) {
        WebviewHelper.toSuperWebview(webView)?.invokeJsToNative("aewebcontainer/close", null)
        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "close"
        VKAELogger.log(bean, 16)

    }

    @JSMethod
    fun back(@Param("disable") disable: Int, callback: JSCallback) {
        // The disable value is forwarded as it is; no range is checked here.
        WebviewHelper.toSuperWebview(webView)?.invokeJsToNative("aewebcontainer/backCallJs", disable)
        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "back"
        VKAELogger.log(bean, 16)

    }

    @JSMethod
    fun heartbeat(callback: JSCallback) {
        // Unlike the other methods, the heartbeat is logged only to logcat and not through
        // VKAELogger.
        Log.e("心跳1", "走了")
        WebviewHelper.toSuperWebview(webView)?.invokeJsToNative("aewebcontainer/heartbeat", null)
    }

    @JSMethod
    fun addservicebyname(@Param("serviceName") serviceName: String, callback: JSCallback) {
        // Registers the service name on the web view directly rather than sending it as an event.
        WebviewHelper.toSuperWebview(webView)?.addServiceName(serviceName)
        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "addservicebyname"
        bean.str1 = serviceName
        VKAELogger.log(bean, 16)
    }

    @JSMethod
    fun navigationbarstatus(@Param("switcher") switcher: Int, callback: JSCallback) {
        WebviewHelper.toSuperWebview(webView)?.invokeJsToNative("aewebcontainer/navigationbarstatus", switcher)
        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "navigationbarstatus"
        bean.str1 = switcher.toString()
        VKAELogger.log(bean, 16)
    }

    @JSMethod
    fun navigationbarstyle(
        @Param("backgroundColor") backgroundColor: String,
        @Param("textSize") textSize: Int,
        @Param("textColor") textColor: String,
        @Param("text") text: String,
        callback: JSCallback
    ) {
        // The four style values are packed into one NavigationBarStyle and sent as a single
        // payload; its toString() is what gets logged.
        val navigationBarStyle = NavigationBarStyle()
        navigationBarStyle.setBackgroundColor(backgroundColor)
        navigationBarStyle.setTextSize(textSize)
        navigationBarStyle.setTextColor(textColor)
        navigationBarStyle.setText(text)

        WebviewHelper.toSuperWebview(webView)
            ?.invokeJsToNative("aewebcontainer/navigationbarstyle", navigationBarStyle)
        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "navigationbarstyle"
        bean.str1 = navigationBarStyle.toString()
        VKAELogger.log(bean, 16)

    }

    @JSMethod
    fun aesideslip(@Param("switcher") switcher: Int, callback: JSCallback) {
        WebviewHelper.toSuperWebview(webView)?.invokeJsToNative("aewebcontainer/aesideslip", switcher)
        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "aesideslip"
        bean.str1 = "switcher=${switcher}"
        VKAELogger.log(bean, 16)
    }


    @JSMethod
    fun nettype(callback: JSCallback) {
        // The network type is pushed back to the page as a bridge event through invokeJsMethod,
        // not through the callback.
        val netType = NetUtils.getNetworkType(context);
        val event = BridgeEventFactory.netStatusEvent(netType);
        WebviewHelper.toSuperWebview(webView)?.invokeJsMethod(event);

        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "nettype"
        VKAELogger.log(bean, 16)
    }


    @JSMethod
    fun barcolor(
        @Param("backgroundColor") backgroundColor: String?,
        @Param("textStyle") textStyle: String?,
        jsCallback: JSCallback
    ) {
        // The catch ignores failures from setStatusBarColor itself; color parsing already falls
        // back to white.
        try {
            StatusBarHelper.setStatusBarColor(context, parseColorString(backgroundColor))
        } catch (ex: Exception) {
        }


        // Only the exact strings "dark" and "light" change the text mode; any other value,
        // including null, leaves it as it was.
        if (textStyle == dark) {
            StatusBarHelper.setLightMode(context, true)
        } else if (textStyle == light) {
            StatusBarHelper.setLightMode(context, false)
        }
        jsCallback.invoke(JsResult(200, "OK", null))

        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "barcolor"

        bean.str1 = "backgroundColor=${backgroundColor},textStyle=${textStyle}"
        VKAELogger.log(bean, 16)
    }

    @JSMethod
    fun barmode(@Param("isFullScreen") isFullScreen: Int, jsCallback: JSCallback) {

        // Only 1 means full screen, where the bar turns transparent with light mode on. Any other
        // value, such as 0 or 2, resets the status bar.
        StatusBarHelper.setFullScreen(context, isFullScreen == 1)
        if (isFullScreen == 1) {
            StatusBarHelper.setStatusBarColor(context, Color.TRANSPARENT)
            StatusBarHelper.setLightMode(context, true)
        } else {
            StatusBarHelper.reset(context)
        }
        // The "statusBar/mode" request event is sent after either branch, and then the page gets a
        // 200 OK result.
        EventSender.sendRequestEvent("statusBar/mode")
        jsCallback.invoke(JsResult(200, "OK", null))

        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "barmode"

        bean.str1 = "isFullScreen=${isFullScreen}"
        VKAELogger.log(bean, 16)

    }


    @JSMethod
    fun toast(
        @Param("msg") msg: String,
        @Param("time") time: Int,
        callback: JSCallback
    ) {
        // Durations up to 1000 ms use the short toast and longer ones use the long toast; for
        // example, 1500 gives LENGTH_LONG. The exact time itself is not honoured.
        if (time <= 1000) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        }

        val bean = VKAEBean()
        bean.event_id = "log"
        bean.message = "toast"
        VKAELogger.log(bean, 16)

    }

}
