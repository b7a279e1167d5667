/*
 * In Flutter this is an interface that passes encoded byte messages; here it is a class that hands
 * method calls straight to the handler, with no encoding.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's messenger (not served): keeps each channel's method-call
 * handler and lets the Flutter side make a method call on a channel.
 */
public class BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** The Flutter side calls a method on a channel; a channel without a handler is not implemented. */
    public void invokeFromFlutter(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }
}
