/*
 * Opens AEWebviewActivity on pages from a local MockWebServer and checks how URL flags, bridge
 * calls, load errors, the back key and lifecycle shape its views and window. Its public static
 * helpers are shared with the other web container tests: pages() serves each path as an HTML page
 * titled by its first path segment, open() builds the activity and waits for the page, and web()
 * reaches the ShadowPageWebView that records navigations and evaluated scripts. A server is
 * started before each test and shut down after it.
 */
package com.cyvonex.appengine.vkwebkit.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvonex.appengine.R;
import com.cyvonex.appengine.vkwebkit.wiget.BaseNavBar;
import com.cyvonex.appengine.vkwebkit.wiget.NetErrorView;
import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.ShadowPageWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import app.router.ArouterRouter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The web container on pages a local server serves. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class AEWebviewActivityTest {

    public static MockWebServer pages() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // For "/first?aeclose=1" the first path segment is "first", so the page's title,
                // and then the nav bar title, is "first".
                String name = request.getRequestUrl().pathSegments().get(0);
                return new MockResponse().setBody("<html><head><title>" + name + "</title></head></html>");
            }
        });
        server.start();
        return server;
    }

    public static ActivityController<AEWebviewActivity> open(Intent intent) throws InterruptedException {
        // setup() runs the activity through create, start and resume; the load finishes on the
        // main looper, so Backend.await idles it until a title is set or the net error view shows,
        // and fails after about five seconds.
        ActivityController<AEWebviewActivity> controller = Robolectric.buildActivity(AEWebviewActivity.class, intent).setup();
        Backend.await(() -> title(controller.get()).length() > 0 || error(controller.get()).getVisibility() == View.VISIBLE);
        return controller;
    }

    public static Intent intent(String url) {
        // The page URL goes in the "url" extra, the same key the route test passes through
        // ArouterRouter.
        return new Intent(RuntimeEnvironment.getApplication(), AEWebviewActivity.class).putExtra("url", url);
    }

    public static ShadowPageWebView web(AEWebviewActivity activity) {
        // Shadow.extract yields a ShadowPageWebView because each test class using this helper is
        // configured with that shadow.
        return Shadow.extract(webView(activity));
    }

    private static WebView webView(AEWebviewActivity activity) {
        return ((AEHybridWebviewUi) activity.findViewById(R.id.aeWebView)).getWebView();
    }

    private static String title(AEWebviewActivity activity) {
        return nav(activity).getTitleView().getText().toString();
    }

    public static BaseNavBar nav(AEWebviewActivity activity) {
        return activity.findViewById(R.id.aeNavigationBar);
    }

    private static NetErrorView error(AEWebviewActivity activity) {
        return activity.findViewById(R.id.aeSuperNetError);
    }

    private MockWebServer server;

    @Before
    public void serve() throws Exception {
        server = pages();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void routeLoadsThePageWithRefererAndShowsItsTitleAndFlags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Navigating the route with the application context only records the started intent under
        // Robolectric; the test then opens the activity from that intent.
        ArouterRouter.getInstance().build("/webview/controller")
                .withString("url", server.url("/first?aeclose=1&aeback=1&aeshare=1").toString())
                .withString("aereferer", "http://ref.example/")
                .navigation(app);
        AEWebviewActivity activity = open(Shadows.shadowOf(app).getNextStartedActivity()).get();

        // The first recorded request is the page load, and it carries the route's aereferer value
        // as a header.
        assertEquals("http://ref.example/", server.takeRequest().getHeader("aereferer"));
        assertEquals("first", title(activity));
        BaseNavBar nav = nav(activity);
        // With aeclose=1, aeback=1 and aeshare=1 the bar stays visible, close and back are hidden,
        // and the right container holds exactly one view.
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertEquals(View.GONE, nav.getCloseView().getVisibility());
        assertEquals(View.GONE, nav.getBackView().getVisibility());
        assertEquals(View.VISIBLE, nav.getRightContainer().getVisibility());
        assertEquals(1, nav.getRightContainer().getChildCount());
        assertTrue(activity.findViewById(R.id.aeSuperHeatBack) instanceof AppCompatImageView);
    }

    @Test
    public void startOfANonDebuggableAppLeavesWebDebuggingOff() {
        // The shadow's static webContentsDebugging field must hold FALSE after the app's start.
        assertEquals(Boolean.FALSE, ShadowPageWebView.webContentsDebugging);
    }

    @Test
    public void flagsHideTheBarAndSetStatusBarAndOrientationAndLoadingViews() throws Exception {
        // aenb=1 hides the bar, aestb=1 gives a translucent, transparent status bar, and aesco=1
        // asks for sensor landscape; close stays visible without aeclose.
        AEWebviewActivity activity = open(intent(server.url("/first?aenb=1&aestb=1&aesco=1").toString())).get();

        assertEquals(View.GONE, nav(activity).getVisibility());
        assertEquals(View.VISIBLE, nav(activity).getCloseView().getVisibility());
        assertEquals(View.GONE, nav(activity).getRightContainer().getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        WebView view = webView(activity);
        // onPageStarted is called directly, so each URL's flags are applied without a real load.
        // Here aeloading=0 still leaves the loading view visible, and aepb=1 shows the progress
        // bar.
        web(activity).getWebViewClient().onPageStarted(view, server.url("/x?aeloading=0&aepb=1").toString(), null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aeSuperLoading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aeSuperProgressBar).getVisibility());
        // aepb=true hides the progress bar rather than showing it as aepb=1 does. With aesco and
        // aestb absent, the orientation returns to portrait and the translucent flag is cleared.
        web(activity).getWebViewClient().onPageStarted(view, server.url("/x?aepb=true").toString(), null);
        assertEquals(View.GONE, activity.findViewById(R.id.aeSuperProgressBar).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Test
    public void backGoesBackInHistoryThenCloses() throws Exception {
        AEWebviewActivity activity = open(intent(server.url("/first").toString())).get();
        webView(activity).loadUrl(server.url("/second").toString());
        // Waits for the second page's title so that history holds two entries before back is
        // pressed.
        Backend.await(() -> "second".equals(title(activity)));

        // The nav back button steps back to /first and leaves the activity open; with no history
        // left, the back key then finishes it.
        nav(activity).getBackView().performClick();
        assertEquals(server.url("/first").toString(), webView(activity).getUrl());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hostLookupErrorShowsErrorViewWhoseRefreshReloads() throws Exception {
        // A .invalid host can't resolve. The error view replaces the content container, the heat
        // back view shows, and a click on refresh makes exactly one reload.
        AEWebviewActivity activity = open(intent("http://nohost.invalid/page?aenb=1")).get();

        assertEquals(View.VISIBLE, error(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.aeSuperContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aeSuperHeatBack).getVisibility());
        assertTrue(error(activity).findViewById(R.id.refresh).performClick());
        assertEquals(1, web(activity).getReloadInvocations());
    }

    @Test
    public void customErrorUiReplacesTheErrorView() throws Exception {
        // aeui names an error UI class that replaces the default error content. The error view
        // then holds one child, and its refresh view has no click listener.
        Intent intent = intent("http://nohost.invalid/page").putExtra("aeui", "app.webview.error.NetworkErrorUi");
        AEWebviewActivity activity = open(intent).get();

        assertEquals(View.VISIBLE, error(activity).getVisibility());
        assertEquals(1, error(activity).getChildCount());
        assertFalse(error(activity).findViewById(R.id.refresh).hasOnClickListeners());
    }

    @Test
    public void heartbeatsKeepBackHiddenAndSilenceCallsThePageThenShowsBack() throws Exception {
        AEWebviewActivity activity = open(intent(server.url("/first").toString())).get();
        View back = activity.findViewById(R.id.aeSuperHeatBack);
        // Four seconds pass, then a heartbeat, then four more: about eight seconds after opening
        // but only four after the heartbeat, back is still hidden and no callJs was sent, so the
        // heartbeat restarted the silence countdown.
        Thread.sleep(4000);
        web(activity).navigate("hyper://aewebcontainer/heartbeat");
        Thread.sleep(4000);
        // A condition that is already true still idles the main looper once, so timer work posted
        // during the sleeps runs before the checks.
        Backend.await(() -> true);
        assertEquals(View.GONE, back.getVisibility());
        assertFalse(String.join("\n", web(activity).scripts).contains("callJs"));

        // With no further heartbeat the countdown runs out: the heat back view shows and the page
        // gets an aewebcontainer callJs call.
        Backend.await(() -> back.getVisibility() == View.VISIBLE);
        assertTrue(String.join("\n", web(activity).scripts).contains("\"aewebcontainer\",\"callJs\""));
    }

    @Test
    public void closingThePageCancelsAPendingHeartbeatCountdown() throws Exception {
        ActivityController<AEWebviewActivity> controller = open(intent(server.url("/first").toString()));
        AEWebviewActivity activity = controller.get();
        web(activity).navigate("hyper://aewebcontainer/heartbeat");
        // Destroying the activity right after a heartbeat must cancel its countdown: 6.5 seconds
        // later no callJs has been sent.
        controller.pause().stop().destroy();
        Thread.sleep(6500);
        Backend.await(() -> true);
        assertFalse(String.join("\n", web(activity).scripts).contains("callJs"));
    }

    @Test
    public void pauseSendsApplicationState2Then4() throws Exception {
        ActivityController<AEWebviewActivity> controller = open(intent(server.url("/first").toString()));
        controller.pause();

        String scripts = String.join("\n", web(controller.get()).scripts);
        // Pausing sends applicationstate 2 and then 4; comparing the two indexOf results checks
        // that order.
        int two = scripts.indexOf("\"applicationstate\",{\"state\":2}");
        assertTrue(two >= 0);
        assertTrue(scripts.indexOf("\"applicationstate\",{\"state\":4}") > two);
    }
}
