/*
 * Tests what app restart does with a saved login. A code login made through AgeRepository survives
 * AppRestart.restart with the same token and parent. The push SDK then binds the parent id as the
 * account, and the server receives the binding. The second test clears the session first and
 * checks that the restart stays logged out and leaves the server's binding unchanged. Both tests
 * log in through codeLogin against BackendTest's server.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.cyvonex.app.identy.IdentityManager;
import com.cyvonex.appengine.vkpush.VKAEPush;
import com.cyvonex.dinotv.host.AppRestart;
import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.BackendTest;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import account.session.CachedSession;
import cn.com.cyvonex.engine.suits.vklogincore.AccountState;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository;

/** The kept session and the push binding at the app's start, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SessionAndPushBindTest extends BackendTest {

    @After
    public void logOut() {
        // AccountStateHolder.INSTANCE outlives a test, so its login state is reset to keep one
        // test's login out of the next.
        AccountStateHolder.INSTANCE.loginState().setValue(null);
    }

    /** A code login as the login screen makes it; answers the parent id. */
    private static String codeLogin(String phone) throws Exception {
        // The phone is registered on the server first, so the code login ends as an existing
        // account.
        server.addUser(phone);
        AgeRepository repository = AgeRepository.getInstance(RuntimeEnvironment.getApplication());
        repository.requestSmsCode(phone, "86");
        // The code request finishes asynchronously, and the login needs the code the server
        // issued.
        Backend.await(() -> server.lastCode(phone) != null);
        repository.loginWithPhone(phone, server.lastCode(phone), "sms", "86");
        // The parent id is read only after the login state is set.
        Backend.await(AccountStateHolder.INSTANCE::isLogin);
        return AccountStateHolder.INSTANCE.getExtraUserInfo().getValue().getParent().getId();
    }

    private static String deviceId() {
        return IdentityManager.getInstance().getDeviceId();
    }

    @Test
    public void savedSessionIsRestoredAndBoundToPushAtStart() throws Exception {
        String parentId = codeLogin("13700000001");
        String token = AccountStateHolder.INSTANCE.getToken();

        // Everything checked after this line must come back from the saved session, not from the
        // login above.
        AppRestart.restart();
        assertTrue(AccountStateHolder.INSTANCE.isLogin());
        assertEquals(token, AccountStateHolder.INSTANCE.getToken());
        assertEquals(parentId, AccountStateHolder.INSTANCE.getExtraUserInfo().getValue().getParent().getId());

        // init succeeds, the SDK binds the parent as account, then the server gets the binding
        Backend.await(() -> server.pushBinding(deviceId()) != null
                && parentId.equals(server.pushBinding(deviceId()).get("user_id").getAsString()));
        // The binding holds the app version, the platform, and a push token equal to the push
        // service's device id.
        JsonObject bind = server.pushBinding(deviceId());
        assertEquals("2.1.0", bind.get("app_version").getAsString());
        assertEquals("android", bind.get("platform").getAsString());
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), bind.get("push_token").getAsString());
    }

    @Test
    public void clearedSessionStartsLoggedOutAndBindsNothing() throws Exception {
        codeLogin("13700000002");
        // Clearing the session sets the state to LOGOUT and drops the token and user info at once,
        // as the next three checks show.
        CachedSession.INSTANCE.clear();
        assertEquals(AccountState.LOGOUT, AccountStateHolder.INSTANCE.loginState().getValue());
        assertNull(AccountStateHolder.INSTANCE.getToken());
        assertNull(AccountStateHolder.INSTANCE.getExtraUserInfo().getValue());

        // assertSame compares references, so the last check passes only if the server returns the
        // very object it held before the restart, even if that is null.
        JsonObject before = server.pushBinding(deviceId());
        AppRestart.restart();
        assertFalse(AccountStateHolder.INSTANCE.isLogin());
        assertNull(AccountStateHolder.INSTANCE.getToken());
        // Push init is awaited, then 200 ms plus a drain of the main looper give any bind a chance
        // to reach the server before the check.
        Backend.await(() -> VKAEPush.getInstance().mInitialized);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertSame(before, server.pushBinding(deviceId()));
    }
}
