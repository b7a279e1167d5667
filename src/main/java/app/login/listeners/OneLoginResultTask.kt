/*
 * Parses the token JSON from the one-tap page and branches on its result code. If parsing fails,
 * the auth page closes and a failure is logged. Code "700000" finishes or backgrounds the
 * activity, and "700001" opens the quick login panel; each logs a click event. Any other code is
 * reported, and then the quick panel is shown once while canLogin is set, or a toast is shown
 * after that.
 */
package app.login.listeners

import cn.com.cyvonex.engine.suits.vkloginui.OneLoginActivity
import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import com.alibaba.fastjson.JSON
import com.mobile.auth.gatewayauth.model.TokenRet
import com.cyvonex.appengine.vklog.bean.VKAEBean

/** Handles the result codes of the one-tap login page. */
class OneLoginResultTask(private val activity: OneLoginActivity, private val tokenJson: String?) : Runnable {
    override fun run() {
        activity.dismissLoadingDialog()
        activity.authHelper?.hideLoginLoading()
        // Any parse exception, like a null result, falls into the failure branch below.
        val tokenRet = try { JSON.parseObject(tokenJson, TokenRet::class.java) } catch (e: Exception) { null }
        if (tokenRet == null) {
            activity.authHelper?.hideLoginLoading()
            activity.authHelper?.quitLoginPage()
            AeLogTracker.trackFailure()
            return
        }
        val code = tokenRet.code
        when (code) {
            "700000" -> {
                if (LoginSettings.finishOnBack) {
                    activity.finish()
                } else {
                    activity.moveTaskToBack(true)
                }
                val bean = VKAEBean()
                bean.page_type = "page_click_viptrack"
                bean.event_id = "aelogin_onlogin_back"
                AeLogTracker.track(bean)
                return
            }
            "700001" -> {
                activity.showQuickLoginPanel()
                val bean = VKAEBean()
                bean.page_type = "page_click_viptrack"
                bean.event_id = "aelogin_onelogin_otherLogin"
                AeLogTracker.track(bean)
                return
            }
        }
        activity.reportOneLoginResult(code)
        // canLogin is cleared on first use, so the panel opens only once, and later unmatched
        // codes only show the toast.
        if (activity.canLogin) {
            activity.canLogin = false
            activity.showQuickLoginPanel()
        } else {
            activity.showToast("网络异常，请输入手机号登录")
        }
    }
}
