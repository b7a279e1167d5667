/*
 * Observes the account's login state and routes the app when it changes. `last` holds the value
 * seen most recently. The initial value is taken when the object is constructed, so it should be
 * built after any restored session is in the holder. LiveData hands a new observer its current
 * value, and that first call matches `last` and is ignored.
 */
package app.account;

import androidx.lifecycle.Observer;

import com.cyvonex.appengine.utils.ActivityHelper;
import com.cyvonex.dinotv.App;

import java.util.HashMap;

import app.router.ArouterRouter;
import cn.com.cyvonex.engine.suits.vklogincore.AccountState;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;

/**
 * The screen that follows a change of the login state: a new login opens the Flutter home, a
 * logout forgets the current student, closes every screen and opens the login as the splash does. The state held when this is
 * registered (a restored session) opens nothing: the splash decides.
 */
public class LoginStateRouter implements Observer<AccountState> {

    /**
     * Read at construction, not at registration; a state set in between is treated as a change.
     */
    private AccountState last = AccountStateHolder.INSTANCE.loginState().getValue();

    @Override
    public void onChanged(AccountState state) {
        // Repeated values, such as a LOGOUT followed by another LOGOUT, open nothing a second
        // time.
        if (state == last) {
            return;
        }
        // Updated before branching, so any other state is also remembered and opens nothing.
        last = state;
        if (state == AccountState.LOGIN) {
            AppNavigator.openFlutterTab(App.mContext, "/flutter/home", new HashMap<>());
        } else if (state == AccountState.LOGOUT) {
            // The student is cleared before the activities close, so screens reacting to
            // curStudentIdLive do so while still open.
            App.curStudentIdLive.setValue(null);
            ActivityHelper.finishAllActivity();
            // Navigates with the application context because finishAllActivity has just closed
            // every activity. The login opens not closable and with isSelectPrivacy "0".
            ArouterRouter.getInstance()
                    .build("/login/login")
                    .withBoolean("closable", false)
                    .withString("isSelectPrivacy", "0")
                    .navigation(App.mContext);
        }
    }
}
