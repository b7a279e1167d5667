/*
 * Builds analytics events for the vision service and sends them through the controller's
 * trackEvent, all under one tag, with the payload carried in string map entries.
 */
package app.engine.bridge;

import com.cyvonex.appengine.module_controller.controller.AEControllerInterface;

import java.util.HashMap;

public class TrackingEvents {
    /**
     * 视频能力开启
     */
    public static void trackViewReady(AEControllerInterface controller, int width, int height) {
        // Width and height go in as decimal strings under str2 and str3; for example, 720 by 1280
        // gives str2=720 and str3=1280.
        HashMap<String, String> map = new HashMap<>();
        map.put("str2", String.valueOf(width));
        map.put("str3", String.valueOf(height));
        controller.trackEvent("ENGINE_CLASSROOM_TAG:", "visonservice_viewready", map);
    }


    public static void trackJsMethod(AEControllerInterface controller, String jsOption) {
        HashMap<String, String> map = new HashMap<>();
        // The raw command JSON is recorded unparsed.
        map.put("str2", jsOption);
        controller.trackEvent("ENGINE_CLASSROOM_TAG:", "visonservice_JSMethod", map);
    }


    public static void trackException(AEControllerInterface controller, String exception) {
        HashMap<String, String> map = new HashMap<>();
        map.put("str2", exception);
        controller.trackEvent("ENGINE_CLASSROOM_TAG:", "visonservice_exception", map);
    }
}
