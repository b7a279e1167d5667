/*
 * A vertical LinearLayout built in code: a grey 14 sp message with an orange 14 sp refresh text
 * below it. Callers change the message text and attach the refresh click handler; nothing else is
 * exposed.
 */
package cn.com.cyvonex.engine.suits.vkloginui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import kotlin.jvm.JvmOverloads

/**
 * Placeholder for an empty or failed list: a message and a "点击刷新" action.
 */
class EmptyDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both texts are created in code with fixed size and colour, so the view needs no layout
     * resource.
     */
    private val messageView = TextView(context).apply {
        text = "暂无数据"
        textSize = 14f
        setTextColor(Color.parseColor("#999999"))
    }

    private val refreshView = TextView(context).apply {
        text = "点击刷新"
        textSize = 14f
        setTextColor(Color.parseColor("#ff6422"))
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(messageView)
        addView(refreshView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // 12 dp in pixels, truncated; at density 3.0 this is 36 px, and at 1.5 it is 18 px.
            topMargin = (12 * resources.displayMetrics.density).toInt()
        })
    }

    fun setEmptyText(text: CharSequence?) {
        messageView.text = text
    }

    fun setOnRefreshClickListener(listener: OnClickListener?) {
        // Only the refresh text gets the listener, not the whole view; null leaves it with no
        // handler.
        refreshView.setOnClickListener(listener)
    }

    /** Centres the content vertically as well (by default it sits at the top). */
    fun setGravityCenter() {
        gravity = Gravity.CENTER
    }
}
