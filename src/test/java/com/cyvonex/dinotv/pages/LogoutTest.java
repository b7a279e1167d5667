/*
 * Logs in through FlutterHomeTest's helpers, then sends the logout message as the Flutter side
 * would, and checks the login screen, the push unbinding on the backend and the cleared app state.
 * The second test checks that a new phone can still register and reach the home in the same
 * process.
 */
package com.cyvonex.dinotv.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.app.identy.IdentityManager;
import com.cyvonex.dinotv.App;
import com.cyvonex.dinotv.host.AppRestart;
import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.BackendTest;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import app.push.notice.PushCallbackListener;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import cn.com.cyvonex.engine.suits.vkloginui.ChildAgeSelectActivity;
import cn.com.cyvonex.engine.suits.vkloginui.OneLoginActivity;
import cn.com.cyvonex.engine.suits.vkloginui.R;

/** Logout from the Flutter side, and a new login after it in the same process. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends BackendTest {

    @After
    public void logOut() {
        // Resets the shared login state even when an assertion failed midway.
        AccountStateHolder.INSTANCE.loginState().setValue(null);
    }

    private static void logoutFromFlutter() {
        // Sends a message named logout with empty arguments as if the Flutter page had sent it;
        // the next started intent is read right after.
        FlutterBoost.h().b().sendFromFlutter("logout", new HashMap<>());
    }

    @Test
    public void logoutUnbindsPushClearsTheSessionAndOpensTheLogin() throws Exception {
        server.addUser("13600000021");
        FlutterHomeTest.nextScreen(FlutterHomeTest.codeLogin("13600000021"));
        // Read now because the server keys push bindings by device id.
        String deviceId = IdentityManager.getInstance().getDeviceId();
        AppRestart.restart();
        // The binding arrives asynchronously after the restart; waiting for it keeps the later
        // unbind check from passing without a binding ever existing.
        Backend.await(() -> server.pushBinding(deviceId) != null);
        // Set so the test can see logout clear it.
        App.curStudentIdLive.setValue("42");

        logoutFromFlutter();
        // Read from the application's queue, since no activity held here starts the login screen.
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), login.getComponent().getClassName());
        // The default given here is true, so a missing extra also fails.
        assertFalse(login.getBooleanExtra("closable", true));
        assertFalse(AccountStateHolder.INSTANCE.isLogin());
        // The server drops the binding only when both the device id and the user id match it.
        Backend.await(() -> server.pushBinding(deviceId) == null);
        assertTrue(ShadowLog.getLogsForTag(PushCallbackListener.LOG_TAG).stream()
                .anyMatch(l -> l.msg.startsWith("vkpush::unBindAccountSuccess")));

        assertNull(App.curStudentIdLive.getValue());
        // The logged-out state must also hold after a restart.
        AppRestart.restart();
        assertFalse(AccountStateHolder.INSTANCE.isLogin());
    }

    @Test
    public void aNewPhoneAfterALogoutRegistersThroughChildAgeAndReachesTheHome() throws Exception {
        server.addUser("13600000022");
        FlutterHomeTest.nextScreen(FlutterHomeTest.codeLogin("13600000022"));
        // Leaves the process logged out before a different phone logs in.
        logoutFromFlutter();

        // This phone was never added to the backend, so the code login leads to child age
        // selection instead of the home.
        Intent childAge = FlutterHomeTest.nextScreen(FlutterHomeTest.codeLogin("13600000023"));
        assertEquals(ChildAgeSelectActivity.class.getName(), childAge.getComponent().getClassName());
        // Built from the started intent so the screen gets the same extras.
        ChildAgeSelectActivity activity = Robolectric.buildActivity(ChildAgeSelectActivity.class, childAge).setup().get();
        assertFalse(activity.isFinishing());
        ((RecyclerView) activity.findViewById(R.id.recycleview)).getChildAt(2).performClick();
        activity.findViewById(R.id.txv_selected_age_login).performClick();
        FlutterHomeTest.assertPage(FlutterHomeTest.nextScreen(activity), FlutterMainActivity.class, "/flutter/home");
    }
}
