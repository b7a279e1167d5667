/*
 * String constants for the web package: one page path and several key names.
 */
package web.constants

/**
 * WebView 相关
 */
object WebConstants {
    const val WEBKITPAGE = "/webview/controller"
    const val KEY_URL = "url"
    const val KEY_UI = "aeui"
    const val KEY_LOADINGUI = "aeloadingui"
    const val KEY_HEATBACK = "aeheatback"
    const val KEY_REFERER = "aereferer"
}
