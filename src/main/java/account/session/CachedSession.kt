/*
 * Keeps the logged-in token and user info in the preference store and mirrors them into
 * AccountStateHolder. save writes both values and then reports a login. restore reads them back at
 * start-up. clear empties both the store and the holder. The user info is stored as Gson JSON
 * text, so a null user info is stored as null.
 */
package account.session

import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
import com.cyvonex.dinotv.net.module.ExtraUserInfo
import common.json.util.GsonHelper
import common.util.prefs.PreferenceStore

/**
 * The logged-in session (token and user info), kept in the preference store so that a new start
 * of the app knows its user.
 */
object CachedSession {

    private const val TOKEN = "session_token"
    private const val USER_INFO = "session_user_info"

    /** A login the server accepted: kept, and set as the account's state. */
    fun save(token: String?, userInfo: ExtraUserInfo?) {
        PreferenceStore.getInstance().put(TOKEN, token)
        // A null user info skips serialisation and stores null, so restore later reads null for
        // it.
        PreferenceStore.getInstance().put(USER_INFO, userInfo?.let { GsonHelper().toJson(it) })
        AccountStateHolder.onLogin(token, userInfo)
    }

    /** Puts a kept login back into the account's state; without one the state is left as it is. */
    fun restore() {
        // A null or empty token means nothing is kept, and nothing is restored even if user info
        // is present.
        val token = PreferenceStore.getInstance().getString(TOKEN)
        if (token.isNullOrEmpty()) {
            return
        }
        val userInfo = GsonHelper().fromJson(PreferenceStore.getInstance().getString(USER_INFO), ExtraUserInfo::class.java)
        AccountStateHolder.onLogin(token, userInfo)
    }

    /** Removes the kept login and leaves the state logged out. */
    fun clear() {
        // Both keys are cleared before the holder changes, so observers of the LOGOUT state find
        // no session left in the store.
        PreferenceStore.getInstance().put(TOKEN, null)
        PreferenceStore.getInstance().put(USER_INFO, null)
        // The holder's fields are set directly, and the login state goes last. LiveData setValue
        // notifies active observers at once, so by then the token and user info are already empty.
        AccountStateHolder.token = null
        AccountStateHolder.extraUserInfo.value = null
        AccountStateHolder.loginState().value = AccountState.LOGOUT
    }
}
