/*
 * Builds the bar in code. The init block creates four child views and lays them out in this
 * RelativeLayout, and the setters later change their visibility, text, colour or click action.
 * Back sits at the start, close to its right, the title in the centre of the whole bar and the
 * right container at the end. Callers reach the children through the public fields or the setters.
 */
package com.cyvonex.appengine.vkwebkit.wiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvonex.appengine.R

/**
 * The web container's navigation bar: back and close on the left, the title in the middle, a
 * container for extra views on the right.
 */
class BaseNavBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    fun interface OnBackClickListener {
        fun onBackClick()
    }

    fun interface OnCloseClickListener {
        fun onCloseClick()
    }

    val backView = ImageView(context)
    val closeView = TextView(context)
    val titleView = TextView(context)
    val rightContainer = RelativeLayout(context)

    init {
        setBackgroundColor(Color.WHITE)
        // 12 dp in pixels, truncated: at density 2.75 this gives 33.
        val pad = (12 * resources.displayMetrics.density).toInt()
        // A generated id is needed because closeView's RIGHT_OF rule refers to backView by its id.
        backView.id = View.generateViewId()
        backView.setImageResource(R.drawable.vklogin_icon_back)
        backView.setPadding(pad, pad, pad, pad)
        // Full bar height with padding on all sides makes the icon a tall touch target.
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        closeView.text = "关闭"
        closeView.setTextColor(Color.DKGRAY)
        closeView.gravity = Gravity.CENTER
        addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            // Places closeView directly after backView.
            addRule(RIGHT_OF, backView.id)
        })
        titleView.setTextColor(Color.BLACK)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        // A single line keeps a long title from making the bar taller.
        titleView.maxLines = 1
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // Centred on the whole bar, not between back and the right container, so it stays in
            // the middle whichever side views are shown.
            addRule(CENTER_IN_PARENT)
        })
        addView(rightContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            // ALIGN_PARENT_END follows the layout direction, so in right-to-left layouts the
            // container sits on the left.
            addRule(ALIGN_PARENT_END)
        })
    }

    fun setOnBackClickListener(listener: OnBackClickListener) {
        // Each call replaces the view's previous click listener.
        backView.setOnClickListener { listener.onBackClick() }
    }

    fun setOnCloseClickListener(listener: OnCloseClickListener) {
        closeView.setOnClickListener { listener.onCloseClick() }
    }

    fun setNavigitionBarVisible(visibility: Int) {
        // Takes View.VISIBLE, INVISIBLE or GONE and applies it to the whole bar, children
        // included.
        this.visibility = visibility
    }

    fun setBackVisibility(visibility: Int) {
        backView.visibility = visibility
    }

    fun setCloseVisibility(visibility: Int) {
        closeView.visibility = visibility
    }

    fun setTitleVisibility(visibility: Int) {
        titleView.visibility = visibility
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    /** A null colour (none could be read) leaves the title's colour. */
    fun setTitleTextColor(color: Int?) {
        color?.let { titleView.setTextColor(it) }
    }

    /** The size in sp. */
    fun setTitleTextSize(size: Int) {
        // Example: 16 sets 16 sp, which scales with the user's font size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    fun setBarBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setViewToRightContainer(view: View, params: LayoutParams) {
        // Removing the old views first keeps at most one view in the container.
        rightContainer.removeAllViews()
        rightContainer.addView(view, params)
    }

    fun setRightContainerVisibility(visibility: Int) {
        rightContainer.visibility = visibility
    }
}
