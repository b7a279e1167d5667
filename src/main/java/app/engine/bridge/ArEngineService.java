/*
 * Bridges a controller module and a vision effect engine. The controller is bound first, and
 * serviceNames advertises the single callNative id, so invokeServiceWithMethod receives JSON
 * commands that toggle face or gesture detection or load a sticker. startEngine creates the engine
 * on the top activity and records the frame size, which processFrame then passes with each camera
 * frame. Detection events return to the controller through DetectListenerWrapper, and sticker
 * downloads finish in DownloadCompleteAction; both hold this service. release stops and releases
 * the engine but keeps the reference.
 */
package app.engine.bridge;

import android.text.TextUtils;

import com.cyvonex.appengine.module_controller.bridge.AECommonCallback;
import com.cyvonex.appengine.module_controller.bridge.AEInnerCallback;
import com.cyvonex.appengine.module_controller.bridge.AENativeCallback;
import com.cyvonex.appengine.module_controller.controller.AEControllerInterface;
import com.cyvonex.appengine.module_controller.service.AECommonService;
import com.cyvonex.appengine.module_controller.service.AEInnerService;
import com.cyvonex.appengine.utils.ActivityHelper;
import com.cyvonex.visioneffect.display.DetectListener;

import app.engine.download.ResourceDownloader;
import app.vision.effect.VisionEngine;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * ar引擎服务
 */
public class ArEngineService implements AECommonService, AEInnerService {

    /**
     * Set by bindController. The forwarding methods skip their call while it is null, but the
     * tracking calls in invokeServiceWithMethod and startEngine use it directly, so bindController
     * must run before either of them.
     */
    public AEControllerInterface controller;  // 控制器模块接口
    /**
     * Created only by startEngine. invokeServiceWithMethod and handleStickerAction use it without
     * a null check, so commands need startEngine to have run first.
     */
    public VisionEngine engine;
    /**
     * Volatile so that a size written by startEngine is seen by processFrame calls made on other
     * threads; each frame is processed with the last size set.
     */
    public volatile int width;
    public volatile int height;

    /**
     * Static accessor used by DownloadCompleteAction to reach the engine field; it returns null
     * before startEngine.
     */
    public static VisionEngine getEngine(ArEngineService service) {
        return service.engine;
    }

    @Override
    public void bindController(AEControllerInterface controller) {
        this.controller = controller;
    }

    @Override
    public Set<String> innerServiceNames() {
        // No inner services are registered; a new empty set is returned on each call.
        return ServiceNames.emptyServiceNames();
    }

    @Override
    public Set<String> serviceNames() {
        // Advertises only callNative, the one id that invokeServiceWithMethod acts on.
        return ServiceNames.callNativeServiceNames();
    }

    @Override
    public void serviceCallback(String controllerModuleId, String methodName, Object extras, AENativeCallback callback) {
        // Dropped until bindController has run; DetectListenerWrapper sends detection results to
        // the controller through this path.
        if (controller != null) {
            controller.serviceCallback(controllerModuleId, methodName, extras, callback);
        }
    }

    @Override
    public void innerServiceCallback(String controllerModuleId, Map<String, Object> extras, AEInnerCallback callback) {

    }

    @Override
    public void innerInvokeServiceWithMethod(String controllerModuleId, Map<String, Object> extras, AEInnerCallback callback) {
        if (controller != null) {
            controller.innerInvokeServiceWithMethod(controllerModuleId, extras, callback);
        }
    }

    @Override
    public void invokeServiceWithMethod(String controllerModuleId, Map<String, String> extras, AECommonCallback callback) {
        // An empty id or null extras ends the call at once; the callback argument is not used
        // anywhere in this method.
        if (TextUtils.isEmpty(controllerModuleId) || extras == null) return;
        if (ServiceNames.Method_CallNative.equals(controllerModuleId)) {
            String content = extras.get("content");
            try {
                if (!TextUtils.isEmpty(content)) {
                    // Each non-empty command is tracked before it is parsed, so malformed JSON is
                    // still recorded, and then recorded again as an exception below.
                    TrackingEvents.trackJsMethod(controller, content);
                    JSONObject option = new JSONObject(content);
                    String action = option.optString("action");
                    String path = option.optString("path");
                    String url = option.optString("url");
                    // optInt gives 0 when status is missing or not numeric, so only a status of
                    // exactly 1 enables; for example, {"action":"faceDetect"} turns face detection
                    // off.
                    int statusOpt = option.optInt("status");
                    boolean status = statusOpt == ServiceNames.PARAM_STATUS_OPEN;
                    // An unknown or missing action matches no case and changes nothing.
                    switch (action) {
                        case ServiceNames.PARAM_ACTION_FACE: // 人脸
                            engine.setFaceDetectEnabled(status);
                            break;
                        case ServiceNames.PARAM_ACTION_GUESTURE: // 手势
                            engine.setGestureDetectEnabled(status);
                            break;
                        case ServiceNames.PARAM_ACTION_STRICKER: // 贴纸
                            handleStickerAction(status, url, path);
                            break;
                        case ServiceNames.PARAM_ACTION_BEAUTY: // 美颜，暂时没有
                            break;
                    }
                }
            } catch (Exception e) {
                // JSON parse errors and engine failures are handled alike; only the exception
                // message is tracked.
                TrackingEvents.trackException(controller, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    // 引擎开启
    public void startEngine(int width, int height) {
        TrackingEvents.trackViewReady(controller, width, height);
        this.width = width;
        this.height = height;

        // The engine is built once, on the current top activity with detect mode 0; later calls
        // reuse it and only update the size and call start again.
        if (engine == null) {
            engine = new VisionEngine(ActivityHelper.topActivity());
            engine.setDetectMode(0);
        }
        engine.start();
    }

    // 一帧数据处理
    public void processFrame(final byte[] yuv, int cameraId, int rotation) {
        // Frames that arrive before startEngine are ignored.
        if (engine != null) {
            engine.processFrame(yuv, cameraId, rotation, width, height);
        }
    }

    // 识别监听器
    public void setDetectListener(DetectListener detectListener) {
        if (engine != null) {
            // The wrapper both forwards events to the given listener and reports them to the
            // controller; a call made before startEngine does nothing, and the listener is not
            // kept.
            engine.setDetectListener(new DetectListenerWrapper(this, detectListener));
        }
    }

    // 工具贴纸 加载/关闭
    private void handleStickerAction(boolean isShowSticker, String url, String path) {
        // The enabled flag is applied first, even when neither a path nor a url is given.
        engine.setStickerEnabled(isShowSticker);
        if (!TextUtils.isEmpty(path)) { // 有路径优先加载路径
            engine.loadSticker(path);
        } else if (!TextUtils.isEmpty(url)) { // 路径为空，从url加载
            // Reached only when path is empty. Callbacks run on the main thread, and on completion
            // DownloadCompleteAction loads the downloaded file.
            ResourceDownloader.download(url, path)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new SuccessConsumer(this),
                            new ErrorConsumer(this),
                            new DownloadCompleteAction(this, url)
                    );
        }
    }

    // 服务释放
    @Override
    public void release() {
        // stop runs before release; the engine field still holds the released instance afterwards.
        if (engine != null) {
            engine.stop();
            engine.release();
        }
    }
}
