/*
 * Error view that inflates its own layout into this frame and sends taps on its refresh and
 * check-network buttons to listeners that are set separately. Every constructor runs init, so the
 * buttons and the root are wired before any setter is used. setWebViewNetWorkUI replaces the
 * inflated layout with a view the caller supplies. mNetErrorRoot is not reassigned there, so later
 * color and gravity calls still act on the original layout.
 */
package com.cyvonex.appengine.vkwebkit.wiget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.cyvonex.appengine.R

class NetErrorView : FrameLayout, View.OnClickListener {

    var mNetErrorRoot: LinearLayout? = null
    var mOnRefreshClickListener: OnClickListener? = null
    var mOnCheckNetClickListener: OnClickListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        init()
    }

    private fun init() {
        // Passing true attaches the layout to this frame, so the findViewById calls below find its
        // buttons and root.
        LayoutInflater.from(context).inflate(R.layout.base_webview_erro, this, true)
        findViewById<View>(R.id.checknet).setOnClickListener(this)
        findViewById<View>(R.id.refresh).setOnClickListener(this)
        mNetErrorRoot = findViewById(R.id.net_error_rrot)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // A tap on a button with no listener set does nothing.
            R.id.refresh -> if (mOnRefreshClickListener != null) mOnRefreshClickListener!!.onClick(v)
            R.id.checknet -> if (mOnCheckNetClickListener != null) mOnCheckNetClickListener!!.onClick(v)
        }
    }

    /**
     * 设置异常页面的背景颜色
     */
    fun setNetViewBackGroundColor(color: String?) {
        // A null or empty color is skipped; a string Color.parseColor rejects throws, the
        // exception is caught, and the background stays as it was.
        if (!TextUtils.isEmpty(color)) {
            try {
                mNetErrorRoot!!.setBackgroundColor(Color.parseColor(color))
            } catch (e: Exception) {
            }

        }

    }

    fun setOnCheckNetClickListener(listener: OnClickListener?) {
        mOnCheckNetClickListener = listener
    }

    fun setOnRefreshClickListener(listener: OnClickListener?) {
        mOnRefreshClickListener = listener
    }

    /** Centres the error content. */
    fun setGravityCenter() {
        mNetErrorRoot?.gravity = Gravity.CENTER
    }

    fun setWebViewNetWorkUI(rootView: View) {
        // Removes everything, including the default error layout, before the given view is added.
        removeAllViews()
        addView(rootView)
        requestLayout()
    }
}
