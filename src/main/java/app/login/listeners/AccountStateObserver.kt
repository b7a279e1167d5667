/*
 * Watches account state and, once it equals LOGIN, runs the shared logged-in handling and then
 * closes the child-age screen.
 */
package app.login.listeners

import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vkloginui.ChildAgeSelectActivity
import cn.com.cyvonex.engine.suits.vkloginui.state.LoginStateHandler

class AccountStateObserver<T>(private val activity: ChildAgeSelectActivity) : Observer<AccountState> {
    override fun onChanged(t: AccountState?) {
        // LOGIN is on the left, so a null state just compares false and is ignored, as is every
        // other state.
        if (AccountState.LOGIN == t) {
            LoginStateHandler.onLoggedIn()
            activity.finish()
        }
    }
}
