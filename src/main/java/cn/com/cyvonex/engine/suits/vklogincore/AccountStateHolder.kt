/*
 * Keeps the token in a plain field and the user info and login state in LiveData. Screens can
 * observe changes, while isLogin reads the current value directly.
 */
package cn.com.cyvonex.engine.suits.vklogincore

import androidx.lifecycle.MutableLiveData
import com.cyvonex.dinotv.net.module.ExtraUserInfo

/**
 * The account's state for the whole app. The state has no value until a login or logout sets
 * one; anything but LOGIN counts as logged out.
 */
object AccountStateHolder {

    /** The session token; set by a login. */
    var token: String? = null

    private val state = MutableLiveData<AccountState>()

    val extraUserInfo = MutableLiveData<ExtraUserInfo>()

    /**
     * Returns the mutable LiveData itself, so callers can observe the state and also set it.
     */
    fun loginState(): MutableLiveData<AccountState> = state

    fun isLogin(): Boolean = state.value == AccountState.LOGIN

    /** Called by the session when the server accepted a login or registration, or a kept one is restored. */
    fun onLogin(token: String?, userInfo: ExtraUserInfo?) {
        this.token = token
        // Assigning LiveData.value must happen on the main thread; the user info is set before the
        // state, so LOGIN observers can already read it.
        extraUserInfo.value = userInfo
        state.value = AccountState.LOGIN
    }
}
