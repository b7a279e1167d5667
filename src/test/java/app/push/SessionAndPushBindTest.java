package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.cyvonex.dinotv.host.AppRestart;
import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.BackendTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.session.CachedSession;
import cn.com.cyvonex.engine.suits.vklogincore.AccountState;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository;

/** J17: the kept session and the push binding at the app's start, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SessionAndPushBindTest extends BackendTest {

    @After
    public void logOut() {
        AccountStateHolder.INSTANCE.loginState().setValue(null);
    }

    /** A code login as the login screen makes it; answers the parent id. */
    private static String codeLogin(String phone) throws Exception {
        server.addUser(phone);
        AgeRepository repository = AgeRepository.getInstance(RuntimeEnvironment.getApplication());
        repository.requestSmsCode(phone, "86");
        Backend.await(() -> server.lastCode(phone) != null);
        repository.loginWithPhone(phone, server.lastCode(phone), "sms", "86");
        Backend.await(AccountStateHolder.INSTANCE::isLogin);
        return AccountStateHolder.INSTANCE.getExtraUserInfo().getValue().getParent().getId();
    }

    @Test
    public void clearedSessionStartsLoggedOut() throws Exception {
        codeLogin("13700000002");
        CachedSession.INSTANCE.clear();
        assertEquals(AccountState.LOGOUT, AccountStateHolder.INSTANCE.loginState().getValue());
        assertNull(AccountStateHolder.INSTANCE.getToken());
        assertNull(AccountStateHolder.INSTANCE.getExtraUserInfo().getValue());

        AppRestart.restart();
        assertFalse(AccountStateHolder.INSTANCE.isLogin());
        assertNull(AccountStateHolder.INSTANCE.getToken());
    }
}
