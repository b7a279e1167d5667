package cn.com.cyvonex.engine.suits.vklogincore

import androidx.lifecycle.MutableLiveData

/**
 * The account's state for the whole app; logged out until a login sets LOGIN.
 */
object AccountStateHolder {

    /** The session token; set by a login. */
    var token: String? = null

    private val state = MutableLiveData(AccountState.LOGOUT)

    fun loginState(): MutableLiveData<AccountState> = state

    fun isLogin(): Boolean = state.value == AccountState.LOGIN
}
