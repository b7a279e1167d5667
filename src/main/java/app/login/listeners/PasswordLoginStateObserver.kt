/*
 * Watches the shared account state and closes the password login screen once that state reports a
 * login.
 */
package app.login.listeners

import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithPasswordActivity
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
class PasswordLoginStateObserver(val activity: LoginWithPasswordActivity) : Observer<AccountState> {

    override fun onChanged(state: AccountState?) {
        if (AccountState.LOGIN == state) {
            // Removes every observer owned by this activity before finishing; null and other
            // states are ignored.
            AccountStateHolder.loginState().removeObservers(activity)
            activity.finish()
        }
    }
}
