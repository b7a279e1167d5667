package cn.com.cyvonex.engine.suits.vklogincore

import androidx.lifecycle.MutableLiveData

/**
 * The account's state for the whole app; logged out until a login sets LOGIN.
 */
object AccountStateHolder {

    private val state = MutableLiveData(AccountState.LOGOUT)

    fun loginState(): MutableLiveData<AccountState> = state

    fun isLogin(): Boolean = state.value == AccountState.LOGIN
}
