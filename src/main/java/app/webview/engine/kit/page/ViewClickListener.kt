/*
 * Adapts BaseNetWorkUi's refresh callback: each onButtonRefrosh call reloads the AEHybridWebviewUi
 * given at construction.
 */
package app.webview.engine.kit.page

import com.cyvonex.appengine.vkwebkit.webview.AEHybridWebviewUi
import com.cyvonex.appengine.vkwebkit.wiget.BaseNetWorkUi

/** A custom error view's refresh button: reloads the page. */
class ViewClickListener(private val webViewUi: AEHybridWebviewUi) : BaseNetWorkUi.OnViewClick {

    override fun onButtonRefrosh() {
        webViewUi.reload()
    }
}
