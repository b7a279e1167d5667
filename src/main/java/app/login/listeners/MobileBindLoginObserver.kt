package app.login.listeners

import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity

/** Closes the bind screen once the account state turns to LOGIN. */
class MobileBindLoginObserver<T>(private val activity: MobileBindActivity) : Observer<AccountState> {
    override fun onChanged(state: AccountState?) {
        // Only LOGIN finishes the screen; any other state, including null, leaves it open.
        if (state == AccountState.LOGIN) {
            activity.finish()
        }
    }
}
