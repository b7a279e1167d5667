/*
 * Supplies the network-error view by returning the layout resource for it; it adds nothing when
 * the view is created.
 */
package app.webview.error

import android.view.View
import com.cyvonex.appengine.R
import com.cyvonex.appengine.vkwebkit.wiget.BaseNetWorkUi

class NetworkErrorUi : BaseNetWorkUi() {

    override fun getRefreshLayoutId(): Int {
        return R.layout.base_webview_erro;
    }

    override fun onRefreshViewCreated(rootView: View) {

    }
}
