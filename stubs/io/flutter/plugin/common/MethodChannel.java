package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's method channel: a named channel on the engine's messenger whose handler
 * answers the Flutter side's method calls.
 */
public class MethodChannel {

    /** Answers a method call from the Flutter side. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one method call. */
    public interface Result {
        /**
         * Flutter's Result also has error(code, message, details); with this stub a handler has no
         * way to reply with an error.
         */
        void success(Object result);

        void notImplemented();
    }

    private final BinaryMessenger messenger;

    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }
}
