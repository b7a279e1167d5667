/*
 * Hosts a room page. onCreate inflates the layout, takes the controller from the hybrid web view's
 * bridge, registers for EventBus and calls business. business creates the universal, engine and
 * performance services, adds them and this activity to the controller, and loads the URL. Inner
 * calls reach innerServiceCallback through the controller. There routePage navigates, heartbeat
 * checks the web view and every other name finishes the activity. An ExitHyView also finishes it,
 * and onDestroy unregisters and releases the controller's services.
 */
package com.cyvonex.appengine.entrace;

import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvonex.appengine.R;
import com.cyvonex.appengine.module_controller.bridge.AEInnerCallback;
import com.cyvonex.appengine.module_controller.controller.AEController;
import com.cyvonex.appengine.module_controller.service.AEInnerService;
import com.cyvonex.appengine.module_universal.AEUniversalService;
import com.cyvonex.appengine.module_universal.bean.ExitHyView;
import com.cyvonex.appengine.vkwebkit.webview.AEHybridWebviewUi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;
import java.util.Set;

import app.engine.bridge.ArEngineService;
import app.router.ArouterRouter;
import monitor.PerformanceReporter;

/**
 * The classroom container: shows the room URL in the hybrid web view and makes the room's services
 * known to the page's controller. It takes the services' inner calls to the room (open a route,
 * quit, back key, heartbeat) and leaves on ExitHyView.
 */
public class EngineRoomKitActivity extends AppCompatActivity implements AEInnerService {

    /**
     * Launch options held as strings; of these, only url is read in this class.
     */
    public String version;
    public String url;
    public String autoHideLoadingHud;
    public String addBackButtonForWebView;
    public String supportNativeVideo;
    public String supportEvaluator;
    public String sensorsEvent;
    public String supportHearBeat;
    public String isFromLogin;
    public String recodeCourse;
    public String apptype;
    public String roomFromType;

    public AEHybridWebviewUi webViewUi;
    public AEController controller;
    public AEUniversalService universalService;
    public ArEngineService arEngineService;
    public PerformanceReporter performanceReporter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_kit);
        webViewUi = findViewById(R.id.aeRoomWebView);
        // Needs webViewUi, so it must follow setContentView and findViewById.
        controller = webViewUi.getWebView().getAeBridManager().getController();
        // Registered before business loads the page, so an ExitHyView posted during loading
        // reaches onExit.
        EventBus.getDefault().register(this);
        business();
    }

    /** Adds the room's services and loads the room; the class and user ids come from its URL. */
    public void business() {
        // A null url parses as empty, so classId and userId come out null.
        // "...?classId=12&userId=7" gives "12" and "7".
        Uri room = Uri.parse(url == null ? "" : url);
        universalService = new AEUniversalService(findViewById(R.id.aeRoomBackground));
        arEngineService = new ArEngineService();
        performanceReporter = new PerformanceReporter(room.getQueryParameter("classId"), room.getQueryParameter("userId"), this);
        // Added as an inner service only, so controller.release never reaches this activity.
        controller.addInnerService(this);
        controller.addService(universalService);
        controller.addService(arEngineService);
        controller.addService(performanceReporter);
        webViewUi.loadUrl(url);
    }

    @Override
    public Set<String> innerServiceNames() {
        // Immutable. The controller matches method names against it before calling
        // innerServiceCallback.
        return Set.of("routePage", "quitroom", "backKey", "heartbeat");
    }

    @Override
    public void innerServiceCallback(String methodName, Map<String, Object> params, AEInnerCallback callback) {
        switch (methodName) {
            case "routePage":
                // A missing route becomes the text "null" through String.valueOf.
                ArouterRouter.getInstance().build(String.valueOf(params.get("route"))).navigation(this);
                break;
            case "heartbeat":
                webViewUi.getWebView().checkHeatBeat();
                break;
            // quitroom, backKey and any other name routed here finish the room; the callback is
            // not answered.
            default:
                finish();
        }
    }

    @Override
    public void innerInvokeServiceWithMethod(String methodName, Map<String, Object> params, AEInnerCallback callback) {
        // The controller calls every inner service that names the method, this activity among
        // them.
        controller.innerInvokeServiceWithMethod(methodName, params, callback);
    }

    @Subscribe
    public void onExit(ExitHyView exit) {
        // Any ExitHyView finishes the room, whatever its type.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no exit event arrives while the services release.
        EventBus.getDefault().unregister(this);
        controller.release();
        super.onDestroy();
    }
}
