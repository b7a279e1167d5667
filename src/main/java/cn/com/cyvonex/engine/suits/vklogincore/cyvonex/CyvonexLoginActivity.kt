/*
 * Drives a login through an external app. onCreate opens an authorize URI that carries the client
 * id, and it arms a 2000 ms timeout on a main-thread handler shared by all instances. The other
 * app comes back through a scheme, and onNewIntent takes the code extra and exchanges it through
 * AgeRepository. Success, failure and timeout each set a result code, log one tracking event and
 * finish the activity. A LOGIN value from AccountStateHolder cancels the timeout. Subclasses
 * supply the loading UI and the error UI.
 */
package cn.com.cyvonex.engine.suits.vklogincore.cyvonex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResult
import com.cyvonex.appengine.vklog.VKAELogDest
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean
import kotlin.jvm.JvmField

abstract class CyvonexLoginActivity : AppCompatActivity() {

    /**
     * Holds the last code from onNewIntent. Inside onFailure, the name code means the Int
     * parameter and not this field.
     */
    var code: String? = ""

    abstract fun dismissLoading()

    abstract fun showErrorMessage(msg: String)

    abstract fun showLoading()

    private fun loginWithCode(authCode: String?) {
        showLoading()
        // A null code is sent as an empty string, and the observer is tied to this activity's
        // lifecycle.
        AgeRepository.getInstance(this@CyvonexLoginActivity).loginByCyvonexCode(authCode ?: "")
            .observe(this@CyvonexLoginActivity, object : NetResultObserver() {
                override fun onSuccess() {
                    dismissLoading()
                    setResult(0)
                    logResult(true, 0)
                    finish()
                }

                override fun onFailure(code: Int, msg: String?) {
                    dismissLoading()
                    // NO_NETWORK always shows the fixed network message and ignores msg.
                    if (code == NetResult.NO_NETWORK) {
                        showErrorMessage("网络异常，请检查WiFi网络或移动网络")
                    } else {
                        showErrorMessage(if (TextUtils.isEmpty(msg)) "登录失败" else msg!!)
                    }
                    // The failure code becomes the activity result unchanged, so the caller sees
                    // NO_NETWORK or the repository's code.
                    setResult(code)
                    logResult(false, code)
                    finish()
                }
            })
    }


    fun openAuthorizePage() {
        try {
            // Builds the URI with client_id appended, for example
            // vkparent:/app/loginauthorize?client_id=<clientId>.
            val builder = Uri.parse(ROUTER_CYVONEX_AUTHORIZE).buildUpon()
                .appendQueryParameter("client_id", AccountConfig.clientId)
            val uri = builder.build()
            //构造intent
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Any exception here, such as no app handling the URI, is swallowed, so only the
            // timeout reports that failure.
            startActivity(intent)
        } catch (e: Exception) {
            // 忽略打开授权页失败
        }
    }

    var from: String? = null

    /**
     * Runs 2000 ms after onCreate unless a login or onDestroy removes it first.
     */
    val timeoutTask = Runnable {
        showErrorMessage("CYVONEX App不存在，请安装后重试")
        setResult(-105)
        logResult(false, -105)
        finish()
    }

    companion object {
        /**
         * Shared by all instances. removeCallbacks matches by runnable, so each activity cancels
         * only its own timeoutTask.
         */
        val mainHandler = Handler(Looper.getMainLooper())

        @JvmField
        var ROUTER_CYVONEX_AUTHORIZE = "vkparent:/app/loginauthorize"

        @JvmField
        val VALUE_FROM_ONLOGIN = "oneLogin"

        @JvmField
        var KEY_FROM = "from"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = intent.getStringExtra(KEY_FROM)
        openAuthorizePage()
        // Armed after the authorize page is opened, so a failed open still ends in the -105
        // result.
        mainHandler.postDelayed(timeoutTask, 2000)
        val loginState = AccountStateHolder.loginState()
        // A login cancels the timeout; the state keeps its last value, which an earlier logout left.
        loginState.observe(this, Observer {
            if (it == AccountState.LOGIN) mainHandler.removeCallbacks(timeoutTask)
        })
    }

    override fun onDestroy() {
        // Removing the pending timeout keeps it from logging and calling finish after the activity
        // is gone.
        mainHandler.removeCallbacks(timeoutTask)
        dismissLoading()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reads the code extra, the same key DispatchActivity copies from the scheme URI. A
        // missing or empty code starts no login and leaves the timeout running.
        code = intent?.extras?.get("code")?.toString()
        if (!TextUtils.isEmpty(code)) {
            loginWithCode(code)
        }
    }

    fun logResult(isSuccess: Boolean, resultCode: Int) {
        val bean = VKAEBean()
        bean.page_type = "page_trigger_viptrack"
        bean.event_id = "aelogin_onlogin_loginWithCYVONEXResult"
        bean.message = if (isSuccess) "success" else "fail"
        bean.code = resultCode.toString()
        bean.type = from
        bean.channel_id = AccountConfig.channelId
        bean.content_id = AccountConfig.contentId
        // Every outcome is logged here, tagged with the launch source read from KEY_FROM.
        VKAELogger.log(bean, 4, VKAELogDest.DEST_SA)
    }
}
