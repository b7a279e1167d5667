/*
 * A click handler that looks up the activity's aeWebView on every click and reloads it. If the
 * layout has no such view, the click does nothing.
 */
package hybrid.app.engine.webkit.page

import android.view.View
import com.cyvonex.appengine.R
import com.cyvonex.appengine.vkwebkit.webview.AEHybridWebviewUi
import com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivity

/** The web container's error view refresh: reloads the page. */
class NetErrorRefreshListener(private val activity: AEWebviewActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.findViewById<AEHybridWebviewUi>(R.id.aeWebView)?.reload()
    }
}
