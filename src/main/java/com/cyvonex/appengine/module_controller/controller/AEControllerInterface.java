package com.cyvonex.appengine.module_controller.controller;

import com.cyvonex.appengine.module_controller.bridge.AEInnerCallback;
import com.cyvonex.appengine.module_controller.bridge.AENativeCallback;

import java.util.Map;

/** What a service may ask of its controller. */
public interface AEControllerInterface {

    /** Sends an event to the page; a null module takes "module/method" from the method. */
    void serviceCallback(String module, String method, Object params, AENativeCallback callback);

    /** Hands an inner call to the services and the room that take it. */
    void innerInvokeServiceWithMethod(String methodName, Map<String, Object> params, AEInnerCallback callback);
}
