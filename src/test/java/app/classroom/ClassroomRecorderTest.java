/*
 * Robolectric tests of crash reporting and classroom recording as the app's start wires them. A
 * fake crash is driven through CrashHandlerCallback, and the Sensors events it produces are found
 * by how their event id ends. Routing a classroom URI through ArouterRouter sets the room info
 * that a later crash is logged with. The tests check the crash SDK's app id, and its user id after
 * login. They also check that a crash is recorded when the activity list is empty, and that login
 * initialises Fresco and the student cookie. The last test checks that the scene tag follows the
 * classroom type until an exit route resets it.
 */
package app.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.account.WebCookieSync;

import app.engine.config.AppConfig;
import app.router.ArouterRouter;
import com.cyvonex.appengine.utils.ActivityHelper;

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import com.cyvonex.dinotv.net.module.ExtraUserInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;

import crashreport.CrashHandlerCallback;
import crashreport.CrashReporter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;


/** Crash reports and classroom recording, as the app's start wires them. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomRecorderTest {

    /**
     * The classroomType value is left open so each test can append a type and, where needed, an
     * enterScene parameter.
     */
    private static final String ROOM = "app://common/recordEnterClassrooom?onlineclassId=9&classroomType=";

    @Before
    public void openPage() {
        // The started activity gives the recorder a top screen; one test empties the helper's list
        // to cover the case without one.
        Robolectric.buildActivity(Activity.class).setup();
    }

    private static void crash() {
        new CrashHandlerCallback(CrashReporter.getInstance())
                .onCrashHandleStart2GetExtraDatas(0, "NullPointerException", "npe", "at x");
    }

    /** The properties of the classroom event logged with this event id ending, or null. */
    private static JSONObject logged(String eventId) {
        for (SensorsDataAPI.Event event : SensorsDataAPI.sharedInstance().getTrackedEvents()) {
            // Any event id ending in the given text matches, for example "recordCrash". The first
            // match in tracking order is returned.
            if (event.properties.optString("event_id").endsWith(eventId)) {
                return event.properties;
            }
        }
        return null;
    }

    private static int sceneTag() {
        return CrashReport.getUserSceneTagId(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startReportsCrashesAsTheLoggedInParent() {
        assertEquals(AppConfig.getConfig().getAppId(), CrashReport.getAppID());
        AccountStateHolder.INSTANCE.onLogin("token", new Gson().fromJson(
                "{\"parent\":{\"id\":\"p-7\",\"studentList\":[{\"id\":42}]}}", ExtraUserInfo.class));
        assertEquals("p-7", CrashReport.getUserId());

        ArouterRouter.getInstance().build(ROOM + "1v1");
        crash();
        JSONObject logged = logged("recordCrash");
        // str1 and str2 carry the crash type and the message passed in by crash(), here
        // "NullPointerException" and "npe".
        assertEquals("NullPointerException", logged.optString("str1"));
        assertEquals("npe", logged.optString("str2"));
    }

    @Test
    public void aCrashWithNoActivityOnTopIsStillRecorded() {
        ((List<?>) ReflectionHelpers.getStaticField(ActivityHelper.class, "activities")).clear();
        ArouterRouter.getInstance().build(ROOM + "1v1");
        crash();
        assertEquals("NullPointerException", logged("recordCrash").optString("str1"));
    }

    @Test
    public void loginStartsTheRecorderAndEnterRouteIsLogged() {
        AccountStateHolder.INSTANCE.onLogin("token", new Gson().fromJson(
                "{\"parent\":{\"id\":\"p-7\",\"studentList\":[{\"id\":42}]}}", ExtraUserInfo.class));
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(WebCookieSync.getInstance().cookieManager.getCookie("https://mobile.learnhub.example").contains("studentId=42"));

        ArouterRouter.getInstance().build(ROOM + "1v1&enterScene=1");
        JSONObject logged = logged("recordEnterClassrooom");
        assertEquals("9", logged.optString("room_id"));
    }

    @Test
    public void sceneTagFollowsClassroomTypeAndExitResetsIt() {
        ClassroomRecorder.INSTANCE.handleRouteUri(android.net.Uri.parse(ROOM + "aeroom-R&enterScene=0"));
        assertEquals(185311, sceneTag());
        ClassroomRecorder.INSTANCE.handleRouteUri(android.net.Uri.parse(ROOM + "other"));
        assertEquals(185304, sceneTag());
        ClassroomRecorder.INSTANCE.handleRouteUri(android.net.Uri.parse(ROOM + "1v1"));
        assertEquals(185300, sceneTag());

        // The exit route sets the tag back to the value the "other" type gave and clears the room
        // info, so the crash below is not logged as a classroom crash.
        ArouterRouter.getInstance().build("app://common/recordExitClassroom?enterScene=0");
        assertEquals(185304, sceneTag());
        assertFalse(ClassroomRecorder.INSTANCE.hasRoomInfo());
        crash();
        assertNull(logged("recordCrash"));
    }
}
