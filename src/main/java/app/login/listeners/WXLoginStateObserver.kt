/*
 * Watches the account state for WXLoginUIActivity and, on a login, dismisses its loading indicator
 * and then finishes it; other states are ignored.
 */
package app.login.listeners

import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vkloginui.WXLoginUIActivity

class WXLoginStateObserver(val activity: WXLoginUIActivity) : Observer<AccountState> {
    override fun onChanged(state: AccountState?) {
        if (AccountState.LOGIN == state) {
            activity.dismissLoading()
            activity.finish()
        }
    }

}
