/*
 * Maps each Flutter bridge event name to the listener that handles it, filling the map once in the
 * no-argument constructor. One shared instance lives in a nested holder class and is created the
 * first time getInstance touches that class. Callers then read the map through getHandlers to
 * dispatch events by name.
 */
package app.flutter.bridge;

import com.idlefish.flutterboost.FlutterBoostPlugin;

import java.util.HashMap;

public class BridgeEventRegistry {
    public HashMap<String, FlutterBoostPlugin.EventListener> handlers = new HashMap<>();

    /**
     * The marker is unused (the holder passes null) and only gives the holder a distinct
     * constructor to call.
     */
    public BridgeEventRegistry(ConstructorMarker marker) {
        this();
    }

    public BridgeEventRegistry() {
        /**
         * 注册通信桥接事件
         */
        handlers.put("logout", new LogoutHandler());
        handlers.put("jumpLink", new JumpLinkHandler());
        handlers.put("vklog/track", new TrackLogHandler());
        handlers.put("global/callphone", new CallPhoneHandler());
        handlers.put("current_student_id", new CurStudentHandler());
        handlers.put("sendFlutterError", new ExceptionReportHandler());
        handlers.put("togglePushStatus", new AppSettingsHandler());
    }

    public static BridgeEventRegistry getInstance() {
        return SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        public static BridgeEventRegistry instance = new BridgeEventRegistry(null);

        public SingletonHolder() {
        }

        public static BridgeEventRegistry getInstance() {
            return instance;
        }
    }

    public HashMap<String, FlutterBoostPlugin.EventListener> getHandlers() {
        return handlers;
    }
}
