/*
 * Writes straight to an activity's window: colour through statusBarColor and icon mode through the
 * decor view's system UI flags. It also reads the system status_bar_height dimension.
 */
package cn.com.cyvonex.engine.suits.vkloginui.utils

import android.app.Activity
import android.content.res.Resources
import android.view.View

/**
 * Status bar colour and icon mode of an activity's window.
 */
object StatusBarUtils {

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    /** Light mode: dark icons on a light bar. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        // Reads the current flags and changes only the light-status-bar bit, so other system UI
        // flags set by the screen are kept.
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** The status bar's height in pixels. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is absent, and the height is then 0.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
