package com.cyvonex.appengine.module_controller.controller;

import com.cyvonex.apm.eventenum.EventType;
import com.cyvonex.appengine.module_controller.bridge.AEInnerCallback;
import com.cyvonex.appengine.module_controller.bridge.AENativeCallback;

import java.util.Map;

/** What a service may ask of its controller. */
public interface AEControllerInterface {

    /** Sends an event to the page; a null module takes "module/method" from the method. */
    void serviceCallback(String module, String method, Object params, AENativeCallback callback);

    /** Hands an inner call to the services and the room that take it. */
    void innerInvokeServiceWithMethod(String methodName, Map<String, Object> params, AEInnerCallback callback);

    /** Tracks a room event under its tag. */
    void trackEvent(String tag, String event, Map<String, String> values);

    /** Tracks a room event of a kind (such as performance) under a name and its tag. */
    void trackEvent(EventType type, String name, String tag, String event, Map<String, String> values);
}
