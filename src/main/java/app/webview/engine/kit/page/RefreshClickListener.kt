/*
 * Reloads the AEHybridWebviewUi given at construction on every click, whatever view was clicked.
 */
package app.webview.engine.kit.page

import android.view.View
import com.cyvonex.appengine.vkwebkit.webview.AEHybridWebviewUi

/** The error view's refresh: reloads the page. */
class RefreshClickListener(private val webViewUi: AEHybridWebviewUi) : View.OnClickListener {

    override fun onClick(v: View?) {
        webViewUi.reload()
    }
}
