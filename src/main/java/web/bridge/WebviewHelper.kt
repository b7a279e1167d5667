/*
 * Holds route strings of the aewebcontainer module and two cast helpers that narrow Android types
 * to the container's own activity and WebView interface, returning null instead of throwing when
 * the object has another type.
 */
package web.bridge

import android.content.Context
import android.webkit.WebView
import com.cyvonex.appengine.vkwebkit.webview.AESuperWebviewPact
import com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivity

/**
 * 与WebView相关
 */
object WebviewHelper {

    const val JS_NAVIGATION_STYLE = "aewebcontainer/navigationbarstyle"
    const val JS_NAVIGATION_STATUS = "aewebcontainer/navigationbarstatus"
    const val JS_BACK = "aewebcontainer/backCallJs"
    const val JS_SIDESLIP = "aewebcontainer/aesideslip"
    const val JS_CLOSE = "aewebcontainer/close"
    const val JS_HEAET_BEAT = "aewebcontainer/heartbeat"


    /**
     * Matches only when the context object is the activity itself, so a wrapper around it, such as
     * a ContextThemeWrapper, gives null.
     */
    fun toWebviewActivity(context: Context): AEWebviewActivity? {
        if (context is AEWebviewActivity) {
            return context
        }

        return null
    }

    fun toSuperWebview(target: WebView?) : AESuperWebviewPact?  {

        if (null != target && target is AESuperWebviewPact) {
            return target
        }

        return null
    }
}
