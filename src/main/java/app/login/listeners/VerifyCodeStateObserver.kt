/*
 * Closes the verify-code login screen once the shared account state reports a login.
 */
package app.login.listeners

import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
class VerifyCodeStateObserver(val activity: LoginWithVerifyCodeActivity) : Observer<AccountState> {
    override fun onChanged(state: AccountState?) {
        if (AccountState.LOGIN == state) {
            // Clears the static loginActivity reference and removes this activity's observers
            // before finishing; null and other states do nothing.
            LoginSettings.loginActivity = null
            AccountStateHolder.loginState().removeObservers(activity)
            activity.finish()
        }
    }

}
