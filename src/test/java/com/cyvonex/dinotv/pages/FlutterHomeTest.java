/*
 * Drives the real login screen against the backend server that BackendTest provides, then checks
 * the next started intent: its container class, the page in EXTRA_URL and the params map in
 * EXTRA_PARAMS. LogoutTest reuses the static helpers codeLogin, nextScreen, assertPage and params.
 * Login state lives in the AccountStateHolder singleton, which every test clears afterwards.
 */
package com.cyvonex.dinotv.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvonex.app.identy.IdentityManager;
import com.cyvonex.dinotv.host.AppRestart;
import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.BackendTest;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.account.AppNavigator;
import app.router.ArouterRouter;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity;
import cn.com.cyvonex.engine.suits.vkloginui.R;
import cn.com.cyvonex.engine.suits.vkloginui.view.NewRegionPhoneView;
import common.util.prefs.PreferenceStore;

/** The Flutter home after a login, flutter:// routes by page type, and the home's tab. */
@RunWith(RobolectricTestRunner.class)
public class FlutterHomeTest extends BackendTest {

    @After
    public void logOut() {
        // The account state is process-wide, so without this a login would carry into the next
        // test.
        AccountStateHolder.INSTANCE.loginState().setValue(null);
    }

    /** Logs in with an SMS code as a user would; answers the login screen. */
    static Activity codeLogin(String phone) throws Exception {
        // Robolectric keeps one queue of started intents for the whole application, so this drops
        // leftovers and the next screen read comes from this login.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginWithVerifyCodeActivity activity = Robolectric.buildActivity(LoginWithVerifyCodeActivity.class).setup().get();
        ((NewRegionPhoneView) activity.findViewById(R.id.region_phone_view)).getNewPhoneEditText().setText(phone);
        // Asks the backend for an SMS code; the request is asynchronous, hence the wait below.
        activity.findViewById(R.id.txv_getcode).performClick();
        // Waits until the server has issued a code for the phone, which is then typed in as a user
        // would read it.
        Backend.await(() -> server.lastCode(phone) != null);
        ((TextView) activity.findViewById(R.id.user_verification_code)).setText(server.lastCode(phone));
        ((CheckBox) activity.findViewById(R.id.chatBox_agreement)).setChecked(true);
        // The agreement box is checked first, as a user would do before tapping login; the
        // resulting screen start is read with nextScreen.
        activity.findViewById(R.id.txv_login).performClick();
        return activity;
    }

    static Intent nextScreen(Activity activity) throws Exception {
        // Peek waits without removing anything, so get can then take the intent, and a second call
        // returns the screen after it.
        Backend.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The intent carries only a component name, so classes are compared by name; the page is the
     * route path without its scheme.
     */
    static void assertPage(Intent intent, Class<?> container, String page) {
        assertEquals(container.getName(), intent.getComponent().getClassName());
        assertEquals(page, intent.getStringExtra(BoostFlutterActivity.EXTRA_URL));
    }

    static Map<?, ?> params(Intent intent) {
        // Null when the intent has no params extra.
        return (Map<?, ?>) intent.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS);
    }

    @Test
    public void codeLoginOpensTheHomeWithTheCommonParams() throws Exception {
        // The account must exist first: a phone without an account leads to child age selection
        // instead of the home, as LogoutTest shows.
        server.addUser("13600000001");
        Intent home = nextScreen(codeLogin("13600000001"));
        assertPage(home, FlutterMainActivity.class, "/flutter/home");
        Map<?, ?> params = params(home);
        assertEquals(AccountStateHolder.INSTANCE.getToken(), params.get("token"));
        assertEquals(AccountStateHolder.INSTANCE.getExtraUserInfo().getValue().getParent().getId(), params.get("parent_id"));
        assertEquals("online", params.get("env"));
        assertEquals("release", params.get("build_type"));
        assertEquals(IdentityManager.getInstance().getDeviceId(), params.get("uid"));
        // Only the presence of the student keys is checked, not their values.
        assertTrue(params.containsKey("student_list"));
        assertTrue(params.containsKey("current_student_id"));
    }

    @Test
    public void secondStartTakesTheSplashsLoggedInBranchToTheHome() throws Exception {
        server.addUser("13600000002");
        nextScreen(codeLogin("13600000002"));
        // Stored consent makes the splash skip its dialog and take the login check after its
        // delay.
        PreferenceStore.getInstance().put("hasAgreeSecurityProtocol", true);
        AppRestart.restart();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1200 ms is the delay after which the splash routes, the same value SplashActivityTest
        // steps by.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        Intent home = Shadows.shadowOf(splash).getNextStartedActivity();
        assertPage(home, FlutterMainActivity.class, "/flutter/home");
        assertEquals(AccountStateHolder.INSTANCE.getToken(), params(home).get("token"));
    }

    @Test
    public void flutterRoutesOpenTheirPageType() {
        // The dispatch screen only serves as the context that starts the pages.
        Activity top = Robolectric.buildActivity(OutDispatchActivity.class).setup().get();
        // The path /flutter/course becomes the page and the query becomes params ({id=7}), while
        // flutter_page_type chooses the container and is removed from params.
        ArouterRouter.getInstance().build("flutter://flutter/course?id=7")
                .withString("flutter_page_type", "normal").navigation(top);
        Intent normal = Shadows.shadowOf(top).getNextStartedActivity();
        assertPage(normal, FlutterNormalActivity.class, "/flutter/course");
        assertEquals("7", params(normal).get("id"));
        assertFalse(params(normal).containsKey("flutter_page_type"));

        // Type dialog chooses FlutterDialogActivity, and other string extras such as from pass
        // into params.
        ArouterRouter.getInstance().build("flutter://flutter/gift")
                .withString("flutter_page_type", "dialog").withString("from", "home").navigation(top);
        Intent dialog = Shadows.shadowOf(top).getNextStartedActivity();
        assertPage(dialog, FlutterDialogActivity.class, "/flutter/gift");
        assertEquals("home", params(dialog).get("from"));

        // An empty page starts nothing, so the next started intent is null.
        AppNavigator.openFlutterPage(top, "", new HashMap<>());
        assertNull(Shadows.shadowOf(top).getNextStartedActivity());
    }

    @Test
    public void homeTabIndexIsSentOnlyWhenItIsANumber() {
        Activity top = Robolectric.buildActivity(OutDispatchActivity.class).setup().get();
        // The returned list is read live, so clearing it drops earlier tests' events and later
        // sends appear in it.
        List<FlutterBoostPlugin.Event> sent = FlutterBoost.h().b().getSentEvents();
        sent.clear();
        Map<String, String> props = new HashMap<>();
        props.put("tabIndex", "2");
        // A numeric tabIndex opens the home and sends one setCurrentTabIndex event, with the index
        // kept as the string "2".
        AppNavigator.openFlutterTab(top, "/flutter/home", props);
        assertPage(Shadows.shadowOf(top).getNextStartedActivity(), FlutterMainActivity.class, "/flutter/home");
        assertEquals("setCurrentTabIndex", sent.get(0).name);
        assertEquals("2", sent.get(0).args.get("currentTabIndex"));

        // A non-numeric index sends no event, so the list still holds only the first one; the page
        // started here is not read.
        props.put("tabIndex", "mine");
        AppNavigator.openFlutterTab(top, "/flutter/home", props);
        assertEquals(1, sent.size());
    }
}
