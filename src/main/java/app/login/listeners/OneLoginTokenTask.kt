/*
 * Parses the token JSON and reports its result code. "600000" logs in with the returned token,
 * "600001" clears canLogin, and other codes hide the login loading. If parsing fails, the auth
 * page closes and a failure is logged instead.
 */
package app.login.listeners

import cn.com.cyvonex.engine.suits.vkloginui.OneLoginActivity
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import com.alibaba.fastjson.JSON
import com.mobile.auth.gatewayauth.model.TokenRet

/** Handles the one-tap login token result. */
class OneLoginTokenTask(private val activity: OneLoginActivity, private val tokenJson: String?) : Runnable {
    override fun run() {
        activity.dismissLoadingDialog()
        val tokenRet = try { JSON.parseObject(tokenJson, TokenRet::class.java) } catch (e: Exception) { null }
        if (tokenRet == null) {
            activity.authHelper?.hideLoginLoading()
            activity.authHelper?.quitLoginPage()
            AeLogTracker.trackFailure()
            return
        }
        val code = tokenRet.code
        activity.reportOneLoginResult(code)
        if (code == "600000") {
            activity.loginWithToken(tokenRet.token)
        } else if (code == "600001") {
            // Clearing canLogin makes OneLoginResultTask show the toast instead of the quick login
            // panel for its next unmatched code.
            activity.canLogin = false
        } else {
            activity.authHelper?.hideLoginLoading()
        }
    }
}
