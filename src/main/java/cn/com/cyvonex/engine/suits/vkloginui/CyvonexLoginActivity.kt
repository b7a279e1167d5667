/*
 * Runs a login that sends the user to an external authorize page and then exchanges the code it
 * returns. On creation the activity reads its caller's source tag, styles the status bar, opens a
 * VIEW intent for the authorize URI with the client id appended, posts a timeout runnable to the
 * shared main-thread handler after 2,000 ms, and observes the account login state. When a new
 * intent arrives with a non-empty "code" extra, the code goes to the repository. Success or
 * failure then hides the loading dialog, sets the activity result, records a tracking event and
 * finishes. onDestroy removes the pending timeout and hides the dialog.
 */
package cn.com.cyvonex.engine.suits.vkloginui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResult
import app.login.listeners.TimeoutRunnable
import app.login.listeners.CyvonexLoginStateObserver
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import app.login.listeners.util.DialogFactory
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils
/**
 * 登录页面
 */
open class CyvonexLoginActivity: AppCompatActivity() {

    var code: String? = ""
    private var loadingDialog: Dialog? = null
    private var fromSource: String? = null

    companion object {
        var fromKey: String = "from"
        var oneLoginType: String = "oneLogin"
        var loginAuthorizeUrl: String = "exampleapp:/app/loginauthorize"
        /**
         * Lives in the companion, so every instance shares this handler and its posts run on the
         * main thread. Each instance must remove its own runnable, as onDestroy does.
         */
        internal val mainHandler: Handler = Handler(Looper.getMainLooper())
    }

    /**
     * Created per instance with a reference to this activity, so it has to be removed from the
     * shared handler before the activity goes away.
     */
    internal val timeoutRunnable = TimeoutRunnable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromSource = intent.getStringExtra(fromKey)
        initWindow()
        openAuthorizePage()
        mainHandler.postDelayed(timeoutRunnable, 2_000)
        // 登录状态监听
        AccountStateHolder.loginState().observe(this, CyvonexLoginStateObserver(this))
    }

    override fun onDestroy() {
        mainHandler.removeCallbacks(timeoutRunnable)
        dismissLoadingDialog()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Any extra type is turned into a string. A missing extra leaves code null and nothing is
        // sent, and each new intent overwrites the previous value.
        code = intent?.extras?.get("code")?.toString()
        if (!TextUtils.isEmpty(code)) {
            // 登录
            loginWithCode(code)
        }
    }

    /**
     * 根据[code]登录
     */
    private fun loginWithCode(code: String?) {
        showLoading()
        // The null fallback only matters for direct calls, because onNewIntent passes only
        // non-empty codes. The observer is bound to this activity's lifecycle.
        AgeRepository.getInstance(this).loginByCyvonexCode(code ?: "").observe(this, object : NetResultObserver(){
            override fun onSuccess() {
                dismissLoadingDialog()
                // 返回给调用方成功
                setResult(0)
                trackLoginResult(true, 0)
                finish()
            }

            override fun onFailure(resultCode: Int, errorMsg: String?) {
                // 返回给调用方失败信息
                dismissLoadingDialog()
                // NO_NETWORK gets a fixed network message. Other failures show the server message,
                // or a generic one when it is null or empty.
                if (resultCode == NetResult.NO_NETWORK) {
                    makeToast("网络异常，请检查WiFi网络或移动网络")
                } else {
                    makeToast(if (errorMsg.isNullOrEmpty()) "登录失败" else errorMsg)
                }
                setResult(resultCode)
                trackLoginResult(false, resultCode)
                finish()
            }
        })
    }

    internal fun makeToast(msg: String) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).also {
            it.setText(msg)
            it.show()
        }
    }

    internal fun trackLoginResult(success: Boolean, resultCode: Int) {
        // Example: a failure with resultCode 1 records message "失败" and code "1". type is null
        // when the "from" extra was absent.
        val aeBean = VKAEBean().also {
            it.page_type = "page_trigger_viptrack"
            it.event_id = "aelogin_loginWithCYVONEX_loginWithCYVONEXResult"
            it.message = if (success) "成功" else "失败"
            it.type = fromSource
            it.code = resultCode.toString()
        }
        AeLogTracker.track(aeBean)
    }

    /**
     * 启动授权页面
     */
    fun openAuthorizePage() {
        // Any exception here is swallowed, such as having no app to handle the URI. The activity
        // then stays open with the timeout still pending.
        try {
            // Produces the authorize URI with one added query parameter, client_id, encoded by
            // Uri.Builder.
            val uri = Uri.parse(loginAuthorizeUrl)
                .buildUpon()
                .appendQueryParameter("client_id", AccountConfig.clientId)
                .build()
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {}
    }

    /**
     * 显示加载框
     */
    private fun showLoading() {
        // Reuses the cached dialog when one exists. Otherwise it creates and caches one through
        // DialogFactory.
        loadingDialog?.let {
            it.show()
        } ?: let {
            loadingDialog = DialogFactory.createLoadingDialog(this)
        }
    }

    /**
     * 隐藏加载框
     */
    private fun dismissLoadingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden, so calling it
        // repeatedly from the callbacks and onDestroy is harmless.
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * window init
     */
    private fun initWindow() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        StatusBarUtils.setLightStatusBar(this, true)
    }

}
