/*
 * Covers OneLoginActivity's one-tap login, where the server's carrier number decides which phone
 * the carrier lookup returns. A number the server knows logs in and opens FlutterMainActivity. An
 * unknown number goes to ChildAgeSelectActivity with a token. With PhoneNumberAuthHelper's
 * environment off, the screen falls back to code login. The After method turns the environment
 * back on and clears the login state, since both persist beyond one test.
 */
package cn.com.cyvonex.engine.suits.vkloginui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.BackendTest;
import com.cyvonex.dinotv.pages.FlutterMainActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;

/** One-tap login on /login/login, with the carrier stand-in's environment on and off. */
@RunWith(RobolectricTestRunner.class)
public class OneLoginActivityTest extends BackendTest {

    @After
    public void reset() {
        PhoneNumberAuthHelper.setEnvironmentAvailable(true);
        AccountStateHolder.INSTANCE.loginState().setValue(null);
    }

    private static OneLoginActivity open() {
        // closable is passed as a boolean and isSelectPrivacy as the string "0".
        Intent intent = new Intent().putExtra("closable", false).putExtra("isSelectPrivacy", "0");
        return Robolectric.buildActivity(OneLoginActivity.class, intent).setup().get();
    }

    private static String nextScreen(OneLoginActivity activity) throws Exception {
        // The next screen starts asynchronously, so the helper waits for it before taking it.
        Backend.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void registeredNumberIsLoggedInByToken() throws Exception {
        // The carrier number is set before open, because the lookup begins during setup.
        server.setCarrierNumber("13700000001");
        server.addUser("13700000001");
        OneLoginActivity activity = open();
        Backend.await(AccountStateHolder.INSTANCE::isLogin);
        assertTrue(activity.isFinishing());
        // the login opens the home
        assertEquals(FlutterMainActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void newNumberGoesToChildAgeWithTheToken() throws Exception {
        server.setCarrierNumber("13700000002");
        OneLoginActivity activity = open();
        Backend.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChildAgeSelectActivity.class.getName(), next.getComponent().getClassName());
        // The child-age screen receives the one-tap token, prefixed "onetap-", in place of a phone
        // number.
        assertTrue(next.getStringExtra("token").startsWith("onetap-"));
    }

    @Test
    public void unavailableEnvironmentFallsBackToCodeLogin() throws Exception {
        PhoneNumberAuthHelper.setEnvironmentAvailable(false);
        OneLoginActivity activity = open();
        // With the environment off, no lookup happens: the screen opens code login and finishes
        // itself.
        assertEquals(LoginWithVerifyCodeActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }
}
