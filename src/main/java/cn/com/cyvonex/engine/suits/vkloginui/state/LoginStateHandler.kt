/*
 * onLoggedIn clears the pending token and then the activity reference; release clears only the
 * activity and leaves pendingToken as it is.
 */
package cn.com.cyvonex.engine.suits.vkloginui.state

import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings

/**
 * Clears the login flow's shared state once the user is logged in or the flow's screen closes.
 */
object LoginStateHandler {

    fun onLoggedIn() {
        LoginSettings.pendingToken = null
        release()
    }

    fun release() {
        LoginSettings.loginActivity = null
    }
}
