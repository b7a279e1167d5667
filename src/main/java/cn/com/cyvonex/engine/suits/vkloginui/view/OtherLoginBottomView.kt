/*
 * Builds a bottom bar of other login icons: construction inflates a layout into this view and
 * keeps its icon row, and setIcon then fills that row. An icon is added only when its app package
 * is installed on the device and its flag in LoginConfigHolder is on. The result of the first icon
 * is passed to the second step, which sets its margin and decides whether the bar hides. Taps go
 * to the caller's loginIconClick through the listener wrappers.
 */
package cn.com.cyvonex.engine.suits.vkloginui.view

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.cyvonex.engine.suits.vkloginui.R

import com.cyvonex.appengine.utils.DensityUtils

import app.login.listeners.LoginConfigHolder
import app.login.engine.suite.ui.common.listeners.AppLoginClickListener
import app.login.engine.suite.ui.common.listeners.WxLoginClickListener

import kotlin.jvm.JvmOverloads

class OtherLoginBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Result of inflate with attachToRoot true, which is this view itself rather than the layout's
     * top element; it is set once, from init.
     */
    lateinit var view: View
    /**
     * The ll_icon row that receives the icon ImageViews; icons are only ever appended here.
     */
    lateinit var iconContainer: LinearLayout

    private fun initView() {
        view = LayoutInflater.from(context).inflate(R.layout.vklogin_bottom_view, this, true)
        view.visibility = View.VISIBLE
        iconContainer = view.findViewById(R.id.ll_icon)
    }

    init {
        initView()
    }

    /**
     * 应用已安装且配置允许时添加图标，返回是否已添加
     */
    private fun setCYVONEXIcon(click: loginIconClick): Boolean {
        var cyvonexIconAdded = false
        try {
            // Only the NameNotFoundException matters and the returned info is discarded, so a
            // missing package returns false before the config flag is read.
            context.packageManager.getPackageInfo("com.cyvonex.app", 0)
        } catch (ex: PackageManager.NameNotFoundException) {
            return cyvonexIconAdded
        }

        if (!LoginConfigHolder.cyvonexLoginEnabled) {
            return cyvonexIconAdded
        }
        // A 30dp square; plain ViewGroup.LayoutParams carries no margins, so this icon never gets
        // a gap.
        val lp = ViewGroup.LayoutParams(DensityUtils.dp2px(context, 30f), DensityUtils.dp2px(context, 30f))
        val iv = ImageView(context)
        iv.setImageResource(R.drawable.vklogin_icon_cyvonex)
        iconContainer.addView(iv, lp)
        iv.setOnClickListener(AppLoginClickListener(click));
        cyvonexIconAdded = true
        return cyvonexIconAdded
    }


    private fun setWXIcon(click: loginIconClick, cyvonexIconAdded: Boolean) {
        try {
            context.packageManager.getPackageInfo("com.tencent.mm", 0)
        } catch (ex: PackageManager.NameNotFoundException) {
            // The bar is hidden only when the first icon is also missing, and nothing here makes
            // it visible again on a later call.
            if (!cyvonexIconAdded) this.visibility = View.GONE
            return
        }

        if (!LoginConfigHolder.wechatLoginEnabled) {
            if (!cyvonexIconAdded) this.visibility = View.GONE
            return
        }

        val iv = ImageView(context)
        iv.setImageResource(R.drawable.vklogin_icon_wechat)
        val lp = LinearLayout.LayoutParams(DensityUtils.dp2px(context, 30f), DensityUtils.dp2px(context, 30f))
        // Example: with both icons shown, the row holds a 30dp icon, a 32dp gap, then a 30dp icon;
        // alone, this icon has no gap.
        if (cyvonexIconAdded) lp.leftMargin = DensityUtils.dp2px(context, 32f)
        iconContainer.addView(iv, lp)
        iv.setOnClickListener(WxLoginClickListener(click))
    }

    /**
     * Callback supplied by the host; each icon's click listener is built around it.
     */
    interface loginIconClick {
        fun wxLogin()
        fun cyvonexLogin()
    }

    /**
     * Order matters: the CYVONEX result decides the WeChat margin and whether the bar hides. Each
     * call appends icons and never removes earlier ones.
     */
    fun  setIcon(loginIconClick: loginIconClick) {
        val cyvonexIconAdded = setCYVONEXIcon(loginIconClick)
        setWXIcon(loginIconClick, cyvonexIconAdded)
    }
}
