/*
 * Decorates a DetectListener. Each detection event goes to the wrapped listener and is also sent
 * as a small JSON object to the controller, through ArEngineService.serviceCallback with module id
 * AERoomKit and method arEngineCtrlCallback. Processed buffers are only forwarded.
 */
package app.engine.bridge;

import android.util.Log;

import com.cyvonex.visioneffect.display.DetectListener;

import org.json.JSONObject;

/**
 * 识别监听器装饰器
 * 处理原始识别事件
 */
public class DetectListenerWrapper implements DetectListener {

    public final ArEngineService service;
    public final DetectListener listener;

    public DetectListenerWrapper(ArEngineService service, DetectListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onDetectChanged(String action, int type) {
        Log.d("AERoomKit", "count onDetectChanged: " + action + "---" + type);
        if (listener != null) {
            listener.onDetectChanged(action, type);
        }
        // The int is stored as count for face events and as type for gesture events; other actions
        // send only the action. For example, faceDetect with 2 gives {action: faceDetect, count:
        // 2}.
        JSONObject result = new JSONObject();
        try {
            result.put("action", action);
            switch (action) {
                case ServiceNames.PARAM_ACTION_FACE:
                    result.put("count", type);
                    break;
                case ServiceNames.PARAM_ACTION_GUESTURE:
                    result.put("type", type);
                    break;
            }
            // The callback is null, so no reply comes back from the controller.
            service.serviceCallback("AERoomKit", "arEngineCtrlCallback", result, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferProcessed(byte[] dateY, int width, int height) {
        if (listener != null) {
            listener.onBufferProcessed(dateY, width, height);
        }
    }
}
