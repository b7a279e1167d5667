/*
 * Robolectric tests of the Flutter bridge that the App's start wires. Each test opens an
 * OutDispatchActivity as the top screen. It then either sends a named event with key/value
 * arguments from the Flutter side or invokes a method on the vk_method_channel channel. The checks
 * cover what follows: a started intent, a console log and Sensors event, a student id in the
 * common params, a crash report, or the channel's answer. The login state is reset to null after
 * each test so a login in one test does not carry into the next.
 */
package app.flutter.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyvonex.appengine.vklog.console.VKAEConsoleLog;
import com.cyvonex.dinotv.App;
import com.cyvonex.dinotv.pages.OutDispatchActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import app.account.AppNavigator;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import cn.com.cyvonex.engine.suits.vkloginui.OneLoginActivity;
import io.flutter.plugin.common.MethodChannel;

/** Events and method calls from the Flutter side, through the bridge the App's start wires. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {

    private Activity top;

    /** The handlers start from the top screen: one of this test's own. */
    @Before
    public void openScreen() {
        top = Robolectric.buildActivity(OutDispatchActivity.class).setup().get();
    }

    @After
    public void logOut() {
        AccountStateHolder.INSTANCE.loginState().setValue(null);
    }

    private static void event(String name, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        // Arguments come in pairs, key then value. For example, ("number", "4008001234") becomes
        // {number=4008001234}, and keys must be strings.
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        FlutterBoost.h().b().sendFromFlutter(name, args);
    }

    private Intent started() {
        return Shadows.shadowOf(top).getNextStartedActivity();
    }

    private static Object call(String method) {
        // The array lets the anonymous Result store the answer. It is read right after the call,
        // so an answer that arrives after invokeFromFlutter returns would show up as null.
        Object[] answer = new Object[1];
        FlutterBoost.h().messenger().invokeFromFlutter("vk_method_channel", method, null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        return answer[0];
    }

    @Test
    public void jumpLinkOpensTheUrl() {
        event("jumpLink", "jumpLink", "https://page.example/a");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://page.example/a"), intent.getData());
    }

    @Test
    public void trackEventIsLoggedToConsoleAndSensor() {
        // The output "console|sensor" asks for both sinks. The test expects the id in the console
        // log, and a Sensors event named with the app prefix that carries the params' url under
        // $url.
        event("vklog/track", "output", "console|sensor", "event_type", "click", "event_id", "flutter_tap",
                "params", "{\"url\":\"https://page\"}");
        assertTrue(ShadowLog.getLogsForTag(VKAEConsoleLog.TAG).stream().anyMatch(l -> l.msg.contains("flutter_tap")));
        SensorsDataAPI.Event tracked = SensorsDataAPI.sharedInstance().getTrackedEvents().get(0);
        assertEquals("dinotv_flutter_tap", tracked.name);
        assertEquals("https://page", tracked.properties.optString("$url"));
    }

    @Test
    public void callPhoneDialsOnlyAGivenNumber() {
        // With no number, no activity starts. With a number, a dial intent with a tel: URI is
        // started.
        event("global/callphone");
        assertNull(started());
        event("global/callphone", "number", "4008001234");
        Intent intent = started();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals(Uri.parse("tel:4008001234"), intent.getData());
    }

    @Test
    public void currentStudentReachesTheCommonParams() {
        // The id is sent as an int and read back as the string "42". After a login, it appears in
        // the common params.
        event("current_student_id", "current_student_id", 42);
        assertEquals("42", App.curStudentIdLive.getValue());
        AccountStateHolder.INSTANCE.onLogin("token-1", null);
        assertEquals("42", AppNavigator.buildCommonParams().get("current_student_id"));
    }

    /** Records what reaches the crash SDK. */
    @Implements(CrashReport.class)
    public static class ShadowCrashReport {
        static Throwable posted;

        @Implementation
        public static void postCatchedException(Throwable throwable) {
            posted = throwable;
        }
    }

    @Test
    @Config(shadows = ShadowCrashReport.class, instrumentedPackages = "com.tencent.bugly")
    public void flutterErrorIsPostedToTheCrashReport() {
        event("sendFlutterError", "exception", "StateError", "stack", "#0 main");
        assertEquals("##Exception##=StateError##Stack##=#0 main", ShadowCrashReport.posted.getMessage());
    }

    @Test
    public void togglePushStatusOpensTheAppsSettings() {
        event("togglePushStatus");
        Intent intent = started();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals(Uri.parse("package:com.cyvonex.dinotv"), intent.getData());
    }

    @Test
    public void methodCallsAnswerTopPagePushStatusOrNotImplemented() {
        // The auth environment is switched off only while OneLoginActivity is set up, then
        // switched back on before the queries. The top-page query should then name that activity
        // and its route.
        PhoneNumberAuthHelper.setEnvironmentAvailable(false);
        Robolectric.buildActivity(OneLoginActivity.class).setup();
        PhoneNumberAuthHelper.setEnvironmentAvailable(true);
        Map<?, ?> page = (Map<?, ?>) call("VkfBridge://env/query/topPage");
        assertEquals(OneLoginActivity.class.getName(), page.get("pageName"));
        assertEquals("/login/login", page.get("pageRouter"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) call("VkfBridge://env/query/pushStatus")).get("pushStatus"));
        // Any other method on the channel answers notImplemented, which call() turns into that
        // string.
        assertEquals("notImplemented", call("VkfBridge://env/query/other"));
    }
}
