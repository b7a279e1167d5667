/*
 * Handles Wechat login. onCreate registers this activity with DispatchManager and observes login
 * state, and dispatchData later hands over data to exchange through AgeRepository. Empty data ends
 * the activity with -102 and makes no request. Otherwise the outcome sets the result, logs one
 * tracking event and finishes, and a failure with code 130000 also goes to the subclass's
 * retryLogin. Subclasses supply the page setup, the loading UI and the error UI.
 */
package cn.com.cyvonex.engine.suits.vklogincore.wx

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResult
import com.cyvonex.appengine.vklog.VKAELogDest
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean
import kotlin.jvm.JvmField

abstract class WXLoginCoreActivity : AppCompatActivity(), IDispatchListener {

    var from: String? = null

    abstract fun initPage()

    abstract fun dismissLoading()

    abstract fun showErrorMessage(msg: String)

    abstract fun showLoading()

    abstract fun retryLogin(data: String?)

    companion object {

        @JvmField
        var KEY_FROM = "from"

        @JvmField
        var VALUE_FROM_ONLOGIN = "oneLogin"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = intent.getStringExtra(KEY_FROM)
        // Registered before initPage, and paired with removeListener in onDestroy.
        DispatchManager.getInstance().addListener(this)
        initPage()
        val loginState = AccountStateHolder.loginState()
        loginState.observe(this, LoginStateObserver(this))
    }

    override fun onDestroy() {
        dismissLoading()
        DispatchManager.getInstance().removeListener(this)
        super.onDestroy()
    }

    override fun dispatchData(data: String?) {
        // Null and empty data both take this branch, so loginWithData never receives them from
        // dispatchData.
        if (TextUtils.isEmpty(data)) {
            setResult(-102)
            logResult(false, -102)
            finish()
            return
        }
        loginWithData(data)
    }

    /**
     * Open so subclasses can change the tracking. The fields match the CYVONEX login event, but the
     * event id differs.
     */
    open fun logResult(isSuccess: Boolean, resultCode: Int) {
        val bean = VKAEBean()
        bean.page_type = "page_trigger_viptrack"
        bean.event_id = "aelogin_loginWithWechat_loginWithWechatResult"
        bean.message = if (isSuccess) "success" else "fail"
        bean.code = resultCode.toString()
        bean.type = from
        bean.channel_id = AccountConfig.channelId
        bean.content_id = AccountConfig.contentId
        VKAELogger.log(bean, 4, VKAELogDest.DEST_SA)
    }

    fun loginWithData(data: String?) {
        showLoading()
        // Null becomes an empty string for direct callers, since this method is public.
        AgeRepository.getInstance(this@WXLoginCoreActivity).loginByWechatCode(data ?: "")
            .observe(this@WXLoginCoreActivity, object : NetResultObserver() {
                override fun onSuccess() {
                    dismissLoading()
                    setResult(0)
                    logResult(true, 0)
                    finish()
                }

                override fun onFailure(code: Int, msg: String?) {
                    dismissLoading()
                    // Each code only changes what happens before the shared tail, and every branch
                    // falls through to the same setResult, logResult and finish.
                    when (code) {
                        NetResult.NO_NETWORK -> {
                            showErrorMessage("网络异常，请检查WiFi网络或移动网络")
                        }
                        // retryLogin gets the original data, and the activity still finishes right
                        // after it returns.
                        130000 -> {
                            // 交由子类重新处理
                            retryLogin(data)
                        }
                        else -> {
                            showErrorMessage(if (TextUtils.isEmpty(msg)) "登录失败" else msg!!)
                        }
                    }
                    // The result is the raw failure code, for example 130000 or NO_NETWORK.
                    setResult(code)
                    logResult(false, code)
                    finish()
                }
            })
    }

}
