/*
 * Observes the login state while the partner-app login screen waits for an answer. On LOGIN it
 * removes that screen's pending timeout from the shared main handler.
 */
package app.login.listeners

import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vkloginui.CyvonexLoginActivity

/**
 * Cancels the CYVONEX login timeout once the account is logged in.
 */
class CyvonexLoginStateObserver(private val activity: CyvonexLoginActivity) : Observer<AccountState> {
    override fun onChanged(state: AccountState?) {
        // Only LOGIN cancels it, as in the core CYVONEX login: the state holder keeps its last
        // value, so an earlier logout would otherwise cancel it as soon as this screen opens.
        if (AccountState.LOGIN == state) {
            // Removes only pending posts of this activity's runnable from the shared handler. It
            // does nothing if the timeout already ran or was never posted.
            CyvonexLoginActivity.mainHandler.removeCallbacks(activity.timeoutRunnable)
        }
    }
}
