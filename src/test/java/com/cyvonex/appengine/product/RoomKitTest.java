package com.cyvonex.appengine.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.cyvonex.appengine.R;
import com.cyvonex.appengine.module_controller.bridge.AEInnerCallback;
import com.cyvonex.appengine.module_controller.service.AEInnerService;
import com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivity;
import com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivityTest;
import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.ShadowPageWebView;
import com.cyvonex.dinotv.host.ShadowProcessMemory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.router.ArouterRouter;
import okhttp3.mockwebserver.MockWebServer;

/** The room kit and the services it makes known to the room page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPageWebView.class, ShadowProcessMemory.class})
public class RoomKitTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    private AERoomProductActivity room;

    @Before
    public void openRoom() throws Exception {
        // Fresco's state is static and outlives a test, so it is initialised only on first use;
        // the room's SimpleDraweeView needs it.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
        server = AEWebviewActivityTest.pages();
        // The route starts the activity from the application, and the test builds the room from
        // that intent so the route's extras fill the room's injected fields.
        ArouterRouter.getInstance().build("/appengine/roomkit")
                .withString("url", server.url("/room?classId=c1&userId=u1").toString())
                .withString("roomFromType", "2")
                .navigation(app);
        room = Robolectric.buildActivity(AERoomProductActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits for the page request, so every test starts after the room has begun loading.
        Backend.await(() -> server.getRequestCount() > 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private ShadowPageWebView web() {
        // Shadow.extract returns the shadow that records navigations and evaluated scripts for the
        // room's web view.
        return Shadow.extract(room.webViewUi.getWebView());
    }

    private String scripts() {
        return String.join("\n", web().scripts);
    }

    private void callNative(String type, String content) {
        // The content is quoted as a JSON string and the whole params object is URL-encoded; type
        // "quitRoom" with content "" becomes {"type":"quitRoom","content":""}.
        web().navigate("hyper://AERoomKit/callNative?params="
                + Uri.encode("{\"type\":\"" + type + "\",\"content\":" + JSONObject.quote(content) + "}"));
    }

    private void call(String method, String key, String value) {
        // Sends a single-entry parameter map and discards the answer.
        room.controller.invokeServiceWithMethod(method, Map.of(key, value), data -> { });
    }

    private void awaitScript(String part) throws InterruptedException {
        Backend.await(() -> scripts().contains(part));
    }

    @Test
    public void routeOpensTheRoomWithInjectedFieldsAndLoadsIt() throws Exception {
        // The first request the server saw is the page path with its full query.
        assertEquals("/room?classId=c1&userId=u1", server.takeRequest().getPath());
        // The route gave only roomFromType, so autoHideLoadingHud, supportNativeVideo and version
        // hold the values asserted here.
        assertEquals("2", room.roomFromType);
        assertEquals("1", room.autoHideLoadingHud);
        assertEquals("0", room.supportNativeVideo);
        assertEquals("1.1.1.0", room.version);
        // classId "c1" from the page URL's query is handed on to the performance reporter.
        assertEquals("c1", room.performanceReporter.onlineClassId);
    }

    @Test
    public void backgroundConfigSetsColourGradientAndImageFill() {
        ViewGroup background = room.findViewById(R.id.aeRoomBackground);
        // Child 0 is the repeating colour view and child 1 is the image view.
        View repeat = background.getChildAt(0);
        SimpleDraweeView drawee = (SimpleDraweeView) background.getChildAt(1);

        call("aiCourseConfig", "background", "{\"bgColor\":\"#FF0000\"}");
        assertEquals(Color.RED, ((ColorDrawable) repeat.getBackground()).getColor());
        assertEquals(View.GONE, drawee.getVisibility());
        // Angle 68 yields BOTTOM_TOP, consistent with getBgAngleNum mapping 68 to 90 in the next
        // test.
        call("aiCourseConfig", "background", "{\"gradualColor\":[\"#FF0000\",\"#0000FF\"],\"angle\":68}");
        assertEquals(GradientDrawable.Orientation.BOTTOM_TOP, ((GradientDrawable) repeat.getBackground()).getOrientation());
        // fillMode 2 shows the image scaled with CENTER_CROP; fillMode 3 hides the image and
        // leaves the repeating view visible.
        call("aiCourseConfig", "background", "{\"image\":{\"resUrl\":\"" + server.url("/bg.png") + "\",\"fillMode\":2}}");
        assertEquals(View.VISIBLE, drawee.getVisibility());
        assertEquals(ScalingUtils.ScaleType.CENTER_CROP, drawee.getHierarchy().getActualImageScaleType());
        call("aiCourseConfig", "background", "{\"image\":{\"resUrl\":\"" + server.url("/bg.png") + "\",\"fillMode\":3}}");
        assertEquals(View.GONE, drawee.getVisibility());
        assertEquals(View.VISIBLE, repeat.getVisibility());
    }

    @Test
    public void bgAngleRoundsToTheNearest45() {
        // The assertions pin down the mapping: -5 gives 0, both 1 and 67 give 45, and 68 gives 90.
        assertEquals(0, room.universalService.getBgAngleNum(-5));
        assertEquals(45, room.universalService.getBgAngleNum(1));
        assertEquals(45, room.universalService.getBgAngleNum(67));
        assertEquals(90, room.universalService.getBgAngleNum(68));
    }

    @Test
    public void historyBackLeavesOnlyOnExitTrue() {
        // "no" keeps the room open, while uppercase "TRUE" closes it, so the value is compared
        // without regard to case.
        call("historyBack", "exit", "no");
        assertFalse(room.isFinishing());
        call("historyBack", "exit", "TRUE");
        assertTrue(room.isFinishing());
    }

    @Test
    public void heartbeatReachesTheRoomsInnerCall() {
        List<String> calls = new ArrayList<>();
        // Registers an inner service under "heartbeat" that records each name it is called with,
        // so the test can see the room forward the call.
        room.controller.addInnerService(new AEInnerService() {
            public Set<String> innerServiceNames() {
                return Set.of("heartbeat");
            }

            public void innerServiceCallback(String name, Map<String, Object> params, AEInnerCallback callback) {
                calls.add(name);
            }

            public void innerInvokeServiceWithMethod(String name, Map<String, Object> params, AEInnerCallback callback) {
            }
        });
        call("heartbeat", "x", "");
        assertEquals(List.of("heartbeat"), calls);
    }

    @Test
    public void licenseAnswerTurnsTheLicenseOn() {
        room.controller.addInnerService(new AEInnerService() {
            public Set<String> innerServiceNames() {
                return Set.of("stLicense");
            }

            public void innerServiceCallback(String name, Map<String, Object> params, AEInnerCallback callback) {
                // Answers the license query with stlicense "true", the value the room reads.
                callback.executeCallback(new HashMap<>(Map.of("stlicense", "true")));
            }

            public void innerInvokeServiceWithMethod(String name, Map<String, Object> params, AEInnerCallback callback) {
            }
        });
        // Binding the controller after the service is registered makes the room query it, so
        // getStlicense is true afterward.
        room.universalService.bindController(room.controller);
        assertTrue(room.universalService.getStlicense());
    }

    @Test
    public void routeCallsOpenTheRouteAndAnEmptyRouteShowsAToast() {
        call("routeTo", "route", "/webview/controller");
        assertEquals(AEWebviewActivity.class.getName(), Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // An empty route through the "router" method opens nothing and shows a toast instead.
        call("router", "route", "");
        assertEquals("您访问的页面飞走啦", ShadowToast.getTextOfLatestToast());
        // The page-side routeTo takes the route from the url field of its content.
        callNative("routeTo", "{\"url\":\"/webview/controller\"}");
        assertEquals(AEWebviewActivity.class.getName(), Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callNativeQuitRoomLeavesAndAvailableServiceAnswersTheServices() throws Exception {
        callNative("availableService", "");
        // The page's availableService call is answered by a script listing the services, and the
        // room stays open until quitRoom.
        awaitScript("\"AERoomKit\",\"availableServiceCallback\",{\"services\":{\"arEngineCtrl\":{\"faceDetect\":false");
        assertFalse(room.isFinishing());
        callNative("quitRoom", "");
        assertTrue(room.isFinishing());
    }

    @Test
    public void downloadFileDownloadsUrlsThenPathsAndReportsEach() throws Exception {
        // Files come both as a comma-separated filePath string and as a urls array.
        callNative("downloadFile", "{\"filePath\":\"" + server.url("/a") + "," + server.url("/b") + "\",\"urls\":[\"" + server.url("/c") + "\"]}");
        // Three callbacks split the scripts into four parts, one callback per downloaded file.
        Backend.await(() -> scripts().split("downloadFileCallback").length == 4);
        // Drops the page request so that only the downloads remain, fetched with the urls entry
        // first and then the paths in order.
        server.takeRequest();
        assertEquals("/c", server.takeRequest().getPath());
        assertEquals("/a", server.takeRequest().getPath());
        assertEquals("/b", server.takeRequest().getPath());
        assertTrue(scripts().contains("\"AERoomKit\",\"downloadFileCallback\",\"[{\\\"nativePath\\\":"));
    }

    @Test
    public void preloadFileDownloadsAndReportsPreloadComplete() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("data", List.of(server.url("/p").toString()));
        room.controller.innerInvokeServiceWithMethod("preloadfile", params, null);
        awaitScript("\"AERoomKit\",\"mediaCtrlCallback\",{\"event\":\"preloadComplete\"");
    }

    @Test
    public void arEngineSwitchesDetectionsLoadsStickersAndReportsDetections() throws Exception {
        // The engine is started first so the detection flags below have an engine to act on.
        room.arEngineService.startEngine(640, 480);
        room.arEngineService.setDetectListener(null);
        // "guestureDetect" is spelled as the page sends it, and it sets gestureDetectEnabled.
        callNative("ar", "{\"action\":\"faceDetect\",\"status\":1}");
        callNative("ar", "{\"action\":\"guestureDetect\",\"status\":1}");
        assertTrue(room.arEngineService.engine.faceDetectEnabled);
        assertTrue(room.arEngineService.engine.gestureDetectEnabled);
        callNative("ar", "{\"action\":\"faceDetect\",\"status\":0}");
        assertFalse(room.arEngineService.engine.faceDetectEnabled);
        callNative("ar", "{\"action\":\"sticker\",\"status\":1,\"path\":\"/sdcard/s.zip\"}");
        assertEquals("/sdcard/s.zip", room.arEngineService.engine.stickerPath);
        // A sticker given by URL is downloaded first and only then set as the path, hence the
        // wait.
        callNative("ar", "{\"action\":\"sticker\",\"status\":1,\"url\":\"" + server.url("/sticker.zip") + "\"}");
        Backend.await(() -> room.arEngineService.engine.stickerPath.endsWith("sticker.zip"));

        // A detection count of 2 from the engine is reported to the page as an
        // arEngineCtrlCallback.
        room.arEngineService.engine.detectListener.onDetectChanged("faceDetect", 2);
        awaitScript("\"AERoomKit\",\"arEngineCtrlCallback\",{\"action\":\"faceDetect\",\"count\":2}");
        // Malformed JSON is tracked as a "visonservice_exception" analytics event.
        callNative("ar", "{bad");
        assertTrue(SensorsDataAPI.sharedInstance().getTrackedEvents().stream()
                .anyMatch(e -> "visonservice_exception".equals(e.name)));
    }

    @Test
    public void performanceReporterBuffersStreamSamplesAndAnswersFetches() throws Exception {
        // The same sample with uid u9 is reported once before stream info is enabled and once
        // after.
        Map<String, Object> sample = Map.of("params", "{\"uid\":\"u9\",\"audioSendBitKbps\":\"12Kbps\",\"videoReciLostRate\":\"5%\"}");
        room.controller.innerInvokeServiceWithMethod("reportData", sample, null);
        callNative("information", "{\"action\":\"enableStreamInfo\",\"enable\":true}");
        room.controller.innerInvokeServiceWithMethod("reportData", sample, null);
        callNative("information", "{\"action\":\"fetch\",\"items\":[\"stream\"]}");
        awaitScript("callNativeCallback");
        String first = scripts();
        assertTrue(first.contains("\\\"uid\\\":\\\"u9\\\""));
        // u9 appears exactly once, so only the sample sent after enabling was buffered, and no
        // device section appears because only stream was fetched.
        assertEquals(first.indexOf("u9"), first.lastIndexOf("u9"));
        assertFalse(first.contains("\\\"device\\\""));

        callNative("information", "{\"action\":\"fetch\",\"items\":[\"device\",\"stream\"]}");
        Backend.await(() -> scripts().contains("\\\"device\\\""));
        // The second fetch adds device data but no further u9, so the first fetch emptied the
        // stream buffer.
        assertEquals(first.indexOf("u9"), scripts().lastIndexOf("u9"));
        // profile_data with null params records a memory analytics event.
        room.controller.innerInvokeServiceWithMethod("profile_data", null, null);
        assertTrue(SensorsDataAPI.sharedInstance().getTrackedEvents().stream()
                .anyMatch(e -> "VKAE_Room_Page_Memory".equals(e.name)));
    }
}
