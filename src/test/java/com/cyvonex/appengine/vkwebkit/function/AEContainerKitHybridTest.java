package com.cyvonex.appengine.vkwebkit.function;

import static com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivityTest.intent;
import static com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivityTest.nav;
import static com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivityTest.open;
import static com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyvonex.appengine.R;
import com.cyvonex.appengine.module_controller.bridge.AECommonCallback;
import com.cyvonex.appengine.module_controller.bridge.AENativeCallback;
import com.cyvonex.appengine.module_controller.controller.AEControllerInterface;
import com.cyvonex.appengine.module_controller.service.AECommonService;
import com.cyvonex.appengine.vkwebkit.webview.AEHybridWebviewUi;
import com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivity;
import com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivityTest;
import com.cyvonex.dinotv.host.ShadowPageWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockWebServer;

/** The page's bridge calls to the container (aewebcontainer) and to the room kit (AERoomKit). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class AEContainerKitHybridTest {

    /**
     * A fresh server and activity are made for each test by openPage.
     */
    private MockWebServer server;
    private AEWebviewActivity activity;

    @Before
    public void openPage() throws Exception {
        server = AEWebviewActivityTest.pages();
        // open() returns only once the page title or the net error view has shown, so the bridge
        // is ready for the first call.
        activity = open(intent(server.url("/first").toString())).get();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void call(String moduleMethod, String params) {
        // Params are Uri-encoded so the JSON quotes and braces survive as one query value; every
        // bridge URL must make navigate report true.
        assertTrue(web(activity).navigate("hyper://" + moduleMethod + "?callbackId=7&params=" + android.net.Uri.encode(params)));
    }

    private String scripts() {
        // Joins every script evaluated so far, one per line, so substring checks cover the whole
        // history of the test, not just the last answer.
        return String.join("\n", web(activity).scripts);
    }

    @Test
    public void containerCallsDriveTheBarBackKeyAndClose() {
        // backgroundColor is given without '#' and textColor with it; the title color check shows
        // "#00FF00" parses to Color.GREEN.
        call("aewebcontainer/navigationbarstyle", "{\"backgroundColor\":\"FF0000\",\"textSize\":20,\"textColor\":\"#00FF00\",\"text\":\"Styled\"}");
        assertEquals("Styled", nav(activity).getTitleView().getText().toString());
        assertEquals(Color.GREEN, nav(activity).getTitleView().getCurrentTextColor());
        // switcher 0 hides the whole bar and switcher 1 shows it again.
        call("aewebcontainer/navigationbarstatus", "{\"switcher\":0}");
        assertEquals(View.GONE, nav(activity).getVisibility());
        call("aewebcontainer/navigationbarstatus", "{\"switcher\":1}");
        assertEquals(View.VISIBLE, nav(activity).getVisibility());

        // With back disabled, the back key is passed to the page as an aewebcontainer back event
        // and the activity stays open.
        call("aewebcontainer/back", "{\"disable\":1}");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(scripts().contains("\"aewebcontainer\",\"back\""));
        assertFalse(activity.isFinishing());
        // Even after aesideslip switcher 1 and back re-enabled, the back key leaves the activity
        // open here; only the close call below finishes it.
        call("aewebcontainer/aesideslip", "{\"switcher\":1}");
        call("aewebcontainer/back", "{\"disable\":0}");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());

        call("aewebcontainer/close", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void netTypeStatusBarAndToastCallsAnswerThePage() {
        call("aewebcontainer/nettype", "{}");
        // Only the prefix up to the status key is checked, because the status value depends on the
        // host's network.
        assertTrue(scripts().contains("\"aewebcontainer\",\"netstatus\",{\"status\":"));

        // barcolor answers callback 7 with code 200 and sets the status bar color: "123456" has no
        // alpha and becomes opaque 0xFF123456, while textStyle dark sets the light-status-bar
        // flag.
        call("aewebcontainer/barcolor", "{\"backgroundColor\":\"123456\",\"textStyle\":\"dark\"}");
        assertTrue(scripts().contains("callback(\"7\",{\"code\":200,\"message\":\"OK\"}"));
        assertEquals(0xFF123456, activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // barmode sets FLAG_FULLSCREEN for isFullScreen 1 and clears it for 0.
        call("aewebcontainer/barmode", "{\"isFullScreen\":1}");
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        call("aewebcontainer/barmode", "{\"isFullScreen\":0}");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Only the message text is checked; the time value isn't.
        call("aewebcontainer/toast", "{\"msg\":\"hello\",\"time\":500}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aerouterOpensTheRoute() {
        // The route "/webview/controller" resolves back to AEWebviewActivity; the started intent
        // is only recorded, so it is read with getNextStartedActivity.
        call("aewebcontainer/aerouter", "{\"route\":\"/webview/controller\",\"flag\":\"1\"}");
        assertEquals(AEWebviewActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callNativeReachesTheControllersServicesWhoseAnswerGoesToThePage() throws Exception {
        // Collects the params the service receives, for the checks after the call.
        Map<String, String> received = new HashMap<>();
        // A service under the name "callNative" that answers every call with code "200" through
        // the callback it is given.
        AECommonService service = new AECommonService() {
            public void bindController(AEControllerInterface controller) {
            }

            public Set<String> serviceNames() {
                return Set.of("callNative");
            }

            public void invokeServiceWithMethod(String methodName, Map<String, String> params, AECommonCallback callback) {
                // The params arrive as strings: the nested content object comes in as its JSON
                // text, as the checks below show.
                received.putAll(params);
                callback.executeCallback(Map.of("code", "200"));
            }

            public void serviceCallback(String module, String method, Object params, AENativeCallback callback) {
            }

            public void release() {
            }
        };
        ((AEHybridWebviewUi) activity.findViewById(R.id.aeWebView)).getWebView().getAeBridManager().getController().addService(service);

        // The service was added to the controller behind this web view's bridge manager, so
        // AERoomKit/callNative reaches it.
        call("AERoomKit/callNative", "{\"type\":\"information\",\"content\":{\"action\":\"fetch\"}}");
        assertEquals("information", received.get("type"));
        assertEquals("{\"action\":\"fetch\"}", received.get("content"));
        // The answer reaches the page as a callNativeCallback event after a turn of the main
        // looper, so the test idles it until the script appears.
        com.cyvonex.dinotv.host.Backend.await(() -> scripts().contains("\"AERoomKit\",\"callNativeCallback\",{\"code\":\"200\"}"));
    }
}
