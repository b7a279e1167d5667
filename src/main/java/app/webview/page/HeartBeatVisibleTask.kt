/*
 * A Runnable meant for a delayed post; if the UI or its back view is null when it runs, nothing
 * happens.
 */
package app.webview.page

import android.view.View

/** Shows the page's back button once its heartbeats have stopped. */
class HeartBeatVisibleTask(private val controller: WebPageController) : Runnable {

    override fun run() {
        controller.webViewUi?.getHeatBack()?.visibility = View.VISIBLE
    }
}
