/*
 * Both window flags go through one helper that adds or clears a single flag. Colour and icon mode
 * are handed to StatusBarUtils. Every entry point checks the context itself, so each one can be
 * called with any context.
 */
package app.webview.statusbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.WindowManager
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils

/**
 * The status bar of the activity a context belongs to; a context that is no activity is ignored.
 */
object StatusBarHelper {

    fun setTranslucent(context: Context?, translucent: Boolean) {
        setWindowFlag(context, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, translucent)
    }

    fun setFullScreen(context: Context?, fullScreen: Boolean) {
        setWindowFlag(context, WindowManager.LayoutParams.FLAG_FULLSCREEN, fullScreen)
    }

    private fun setWindowFlag(context: Context?, flag: Int, on: Boolean) {
        // as? gives null for a null or non-Activity context, so the call returns without touching
        // any window.
        val window = (context as? Activity)?.window ?: return
        // Only this one flag changes; all other window flags keep their state.
        if (on) window.addFlags(flag) else window.clearFlags(flag)
    }

    fun setStatusBarColor(context: Context?, color: Int) {
        (context as? Activity)?.let { StatusBarUtils.setStatusBarColor(it, color) }
    }

    /** Light mode: dark text and icons. */
    fun setLightMode(context: Context?, light: Boolean) {
        (context as? Activity)?.let { StatusBarUtils.setLightStatusBar(it, light) }
    }

    /** Back to an opaque black bar with light text, in the window. */
    fun reset(context: Context?) {
        // Order matters only in that all four run; with a non-Activity context every step does
        // nothing.
        setTranslucent(context, false)
        setFullScreen(context, false)
        setStatusBarColor(context, Color.BLACK)
        setLightMode(context, false)
    }
}
