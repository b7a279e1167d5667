/*
 * Clickable span that runs an optional callback when tapped and draws its text with a fixed color,
 * underline flag and fake-bold flag.
 */
package app.classroom.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable span with its own color, underline and bold style.
 */
class ClickableLinkSpan(private val color: Int,
                        private val underlined: Boolean,
                        private val bold: Boolean,
                        private val action: (() -> Unit)?) : ClickableSpan() {
    override fun onClick(widget: View) {
        action?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass applies the default link styling first, so the three assignments below
        // override it.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = underlined
        ds.isFakeBoldText = bold
    }
}
