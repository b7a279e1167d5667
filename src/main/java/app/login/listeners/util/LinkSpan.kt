/*
 * A clickable span for agreement text. A click opens the URL in the web view route and then calls
 * an optional listener. Drawing gives it a fixed colour and no underline.
 */
package app.login.listeners.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.router.ArouterRouter

/**
 * A link in the agreement text: opens its URL in the web container and tells the click listener.
 */
class LinkSpan(private val url: String?) : ClickableSpan() {

    private var clickListener: View.OnClickListener? = null

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    override fun onClick(widget: View) {
        // A null url is passed on unchanged as the route's "url" extra.
        ArouterRouter.getInstance().build("/webview/controller").withString("url", url).navigation(widget.context)
        // Called after navigation starts. With no listener set, only the page opens.
        clickListener?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so the default link colour and underline are never applied.
        ds.color = 0xFFF85415.toInt()
        ds.isUnderlineText = false
    }
}
