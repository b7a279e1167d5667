package app.login.listeners

import cn.com.cyvonex.engine.suits.vkloginui.OneLoginActivity

/** Runs the activity's setup steps, then requests the login token with a 5000 ms timeout. */
class OneLoginStartTask(private val activity: OneLoginActivity) : Runnable {
    override fun run() {
        activity.configAuthUi()
        activity.showLoadingDialog()
        // The token is requested last, after UI setup, and is skipped when there is no auth
        // helper.
        activity.authHelper?.getLoginToken(activity, 5000)
    }
}
