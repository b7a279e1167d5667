/*
 * Supplies the WeChat login screen's UI for hooks that WXLoginCoreActivity lets subclasses
 * override: starting the login, the loading dialog, error toasts and the retry route. onCreate
 * sets a transparent light status bar, posts closeOnTapRunnable after 2,000 ms, and observes the
 * shared account login state through WXLoginStateObserver. initPage hands launching to a new
 * WXLoginLauncher. retryLogin sends the third-party code to MobileBindActivity with no transition
 * animation. onDestroy removes the pending runnable before the base class tears down.
 */
package cn.com.cyvonex.engine.suits.vkloginui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import cn.com.cyvonex.engine.suits.vklogincore.wx.WXLoginCoreActivity
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
import app.login.listeners.WXLoginContentRunnable
import app.login.listeners.WXLoginStateObserver
import app.login.listeners.util.DialogFactory
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils
import app.login.listeners.wx.WXLoginLauncher

/**
 * 微信登录
 */
class WXLoginUIActivity: WXLoginCoreActivity() {

    /**
     * A per-instance handler on the main looper, so removing the runnable here affects only this
     * screen.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var loadingDialog:Dialog? = null
    private val closeOnTapRunnable = WXLoginContentRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        // After 2,000 ms a tap on the content closes the screen, unless onDestroy removes the
        // runnable first.
        mainHandler.postDelayed(closeOnTapRunnable, 2_000)
        // 监听状态
        AccountStateHolder.loginState().observe(this, WXLoginStateObserver(this))
    }

    override fun initPage() {
        WXLoginLauncher().launch(this)
    }

    override fun showLoading() {
        // Reuses the cached dialog when present, or creates and caches one through DialogFactory.
        loadingDialog?.let {
            it.show()
        } ?: kotlin.run {
            loadingDialog = DialogFactory.createLoadingDialog(this)
        }
    }

    /**
     * 状态栏处理
     */
    private fun setupStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        StatusBarUtils.setLightStatusBar(this, true)
    }

    override fun retryLogin(code: String?) {
        val intent = Intent(this, MobileBindActivity::class.java).also {
            // The code may be null, in which case the extra carries null.
            it.putExtra("thirdPartyCode", code)
        }
        startActivity(intent)
        // Passing 0 for both animations makes the switch to the binding screen instant.
        overridePendingTransition(0, 0)
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).also {
            it.setText(message)
            it.show()
        }
    }

    override fun dismissLoading() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onDestroy() {
        mainHandler.removeCallbacks(closeOnTapRunnable)
        super.onDestroy()
    }

}
