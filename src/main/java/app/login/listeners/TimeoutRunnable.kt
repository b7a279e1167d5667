/*
 * Runs when the partner-app login screen's timeout fires. It shows a toast, sets the failure
 * result, reports the failed login with the same code, and closes the screen.
 */
package app.login.listeners

import cn.com.cyvonex.engine.suits.vkloginui.CyvonexLoginActivity

/**
 * Ends the CYVONEX login when the authorize page did not answer in time (the app is missing).
 */
class TimeoutRunnable(private val activity: CyvonexLoginActivity) : Runnable {
    override fun run() {
        activity.makeToast("CYVONEX App不存在，请安装后重试")
        // -105 is the timeout code. It is also the activity result, because callers take a
        // result of 0 (which finish() alone would give) as a successful login.
        activity.setResult(-105)
        // The same code is tracked as is returned, so analytics and callers see one reason.
        activity.trackLoginResult(false, -105)
        activity.finish()
    }
}
