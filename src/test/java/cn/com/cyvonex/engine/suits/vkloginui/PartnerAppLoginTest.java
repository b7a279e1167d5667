package cn.com.cyvonex.engine.suits.vkloginui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.BackendTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.login.listeners.LoginConfigHolder;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import examples.vklogincore.ExampleCyvonexLoginActivity;
import examples.vklogincore.ExampleDispatchActivity;

/**
 * Partner-app login, the library's partner-app base activities through the examples, and
 * the bottom bar's icons. The partner app is a host this machine lacks: the test opens the app's
 * callback as it does, with a code the stand-in backend issued for the partner app's account.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerAppLoginTest extends BackendTest {

    @After
    public void reset() {
        // The bottom-bar test turns WeChat login off, so it is switched back on for the other
        // tests.
        AccountStateHolder.INSTANCE.loginState().setValue(null);
        LoginConfigHolder.INSTANCE.setWechatLoginEnabled(true);
    }

    /** The partner app answers: it opens the app's callback, which hands the code to the running login screen. */
    private static void answerAsPartnerApp(ActivityController<? extends Activity> login, Class<?> dispatch, String code) {
        // The code travels as the query parameter of the callback URI.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("dinotv://login?code=" + code));
        // Only for the library's DispatchActivity does the test also require that the package
        // manager resolves the callback URI to it.
        if (dispatch == DispatchActivity.class) {
            ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
            assertEquals(DispatchActivity.class.getName(), target.name);
        }
        // The dispatch activity must finish at once and forward to the login screen's own class.
        Activity callback = Robolectric.buildActivity(dispatch.asSubclass(Activity.class), view).setup().get();
        assertTrue(callback.isFinishing());
        Intent forward = Shadows.shadowOf(callback).getNextStartedActivity();
        assertEquals(login.get().getClass().getName(), forward.getComponent().getClassName());
        // The forward is delivered as a new intent to the login screen that is already running,
        // matching its single-task launch mode.
        login.newIntent(forward);
    }

    private static void expireTimeout() {
        // Advances the main looper by two seconds, so the login's pending timeout runs.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering a PackageInfo is enough for the package manager to report the app as
        // installed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void partnerAppCodeLogsIn() throws Exception {
        server.addUser("13400000001");
        ActivityController<CyvonexLoginActivity> login = Robolectric.buildActivity(CyvonexLoginActivity.class).setup();
        Intent authorize = Shadows.shadowOf(login.get()).getNextStartedActivity();
        assertEquals("exampleapp:/app/loginauthorize?client_id=10001", authorize.getDataString());
        ActivityInfo info = login.get().getPackageManager().getActivityInfo(login.get().getComponentName(), 0);
        // Single-task launch lets the callback's forward reach this same instance instead of
        // starting a new one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        answerAsPartnerApp(login, DispatchActivity.class, server.partnerAppCode("13400000001"));
        Backend.await(AccountStateHolder.INSTANCE::isLogin);
        assertTrue(login.get().isFinishing());
        // After a successful login the result code is 0, and it is still 0 once the timeout has
        // passed.
        assertEquals(0, Shadows.shadowOf(login.get()).getResultCode());
        expireTimeout();
        assertEquals(0, Shadows.shadowOf(login.get()).getResultCode());
        login.destroy();
    }

    @Test
    public void serverErrorOrTimeoutEndsPartnerAppLogin() throws Exception {
        AccountStateHolder.INSTANCE.loginState().setValue(null); // a last state value keeps the timeout
        ActivityController<CyvonexLoginActivity> rejected = Robolectric.buildActivity(CyvonexLoginActivity.class).setup();
        // "used-code" was not issued by the server, so the exchange is rejected with the
        // expired-authorization toast and result code 400000.
        answerAsPartnerApp(rejected, DispatchActivity.class, "used-code");
        Backend.await(rejected.get()::isFinishing);
        assertEquals("授权已失效，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(400000, Shadows.shadowOf(rejected.get()).getResultCode());
        rejected.destroy();

        // No answer arrives, so the timeout ends the login with the not-installed toast and result
        // code -105.
        ActivityController<CyvonexLoginActivity> unanswered = Robolectric.buildActivity(CyvonexLoginActivity.class).setup();
        expireTimeout();
        assertEquals("CYVONEX App不存在，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(unanswered.get().isFinishing());
        assertEquals(-105, Shadows.shadowOf(unanswered.get()).getResultCode());
        unanswered.destroy();
    }

    @Test
    public void exampleSubclassesRunTheLibraryLogin() throws Exception {
        server.addUser("13400000002");
        ActivityController<ExampleCyvonexLoginActivity> login = Robolectric.buildActivity(ExampleCyvonexLoginActivity.class).setup();
        // The example login uses its own scheme with the same client id.
        assertEquals("vkparent:/app/loginauthorize?client_id=10001",
                Shadows.shadowOf(login.get()).getNextStartedActivity().getDataString());
        answerAsPartnerApp(login, ExampleDispatchActivity.class, server.partnerAppCode("13400000002"));
        Backend.await(AccountStateHolder.INSTANCE::isLogin);
        assertTrue(login.get().isFinishing());
        assertEquals(0, Shadows.shadowOf(login.get()).getResultCode());
        login.destroy();

        AccountStateHolder.INSTANCE.loginState().setValue(null);
        ActivityController<ExampleCyvonexLoginActivity> rejected = Robolectric.buildActivity(ExampleCyvonexLoginActivity.class).setup();
        answerAsPartnerApp(rejected, ExampleDispatchActivity.class, "used-code");
        Backend.await(rejected.get()::isFinishing);
        assertEquals(400000, Shadows.shadowOf(rejected.get()).getResultCode());
        rejected.destroy();

        ActivityController<ExampleCyvonexLoginActivity> unanswered = Robolectric.buildActivity(ExampleCyvonexLoginActivity.class).setup();
        expireTimeout();
        assertTrue(unanswered.get().isFinishing());
        assertEquals(-105, Shadows.shadowOf(unanswered.get()).getResultCode());
        unanswered.destroy();
    }

    @Test
    public void bottomBarIconsFollowInstalledAppsAndStartTheirLogins() throws Exception {
        // The bar is the first child of the other-login layout and is hidden while no partner app
        // or WeChat is installed.
        View bar = ((ViewGroup) Robolectric.buildActivity(LoginWithPasswordActivity.class).setup().get()
                .findViewById(R.id.layout_other_login)).getChildAt(0);
        assertEquals(View.GONE, bar.getVisibility());

        install("com.cyvonex.app");
        WeChatLoginTest.installWeChat();
        // With both apps installed but WeChat login off, only one icon is shown.
        LoginConfigHolder.INSTANCE.setWechatLoginEnabled(false);
        ViewGroup icons = Robolectric.buildActivity(LoginWithPasswordActivity.class).setup().get().findViewById(R.id.ll_icon);
        assertEquals(1, icons.getChildCount());

        LoginConfigHolder.INSTANCE.setWechatLoginEnabled(true);
        LoginWithPasswordActivity login = Robolectric.buildActivity(LoginWithPasswordActivity.class).setup().get();
        icons = login.findViewById(R.id.ll_icon);
        // With WeChat enabled there are two icons: index 0 for the partner app and index 1 for
        // WeChat.
        assertEquals(2, icons.getChildCount());
        ((CheckBox) login.findViewById(R.id.chatBox_agreement)).setChecked(true);
        // With the agreement ticked, each icon starts its login screen for a result.
        icons.getChildAt(0).performClick();
        assertEquals(CyvonexLoginActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        icons.getChildAt(1).performClick();
        assertEquals(WXLoginUIActivity.class.getName(),
                Shadows.shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
