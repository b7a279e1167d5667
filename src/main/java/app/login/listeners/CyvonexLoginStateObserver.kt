package app.login.listeners

import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vkloginui.CyvonexLoginActivity

/**
 * Cancels the CYVONEX login timeout once the account state reports anything.
 */
class CyvonexLoginStateObserver(private val activity: CyvonexLoginActivity) : Observer<AccountState> {
    override fun onChanged(state: AccountState?) {
        // Any emission cancels it, whatever the value, as in the core CYVONEX login. The state
        // holder keeps its last value, so a state set before this screen opened cancels it at once.
        CyvonexLoginActivity.mainHandler.removeCallbacks(activity.timeoutRunnable)
    }
}
