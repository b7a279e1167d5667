/*
 * Observes AccountState for one WXLoginCoreActivity and closes it on LOGIN.
 */
package cn.com.cyvonex.engine.suits.vklogincore.wx

import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.AccountState

/**
 * Closes the WeChat login screen once the account state turns to LOGIN.
 */
class LoginStateObserver(private val activity: WXLoginCoreActivity) : Observer<AccountState> {
    override fun onChanged(state: AccountState?) {
        // Only LOGIN acts; null and every other state are ignored.
        if (AccountState.LOGIN == state) {
            // The loading indicator is dismissed before the activity finishes.
            activity.dismissLoading()
            // Each further LOGIN emission calls dismissLoading and finish again on the same
            // activity.
            activity.finish()
        }
    }
}
