/*
 * Contract for services taking inner calls: the controller checks innerServiceNames, then calls
 * innerServiceCallback.
 */
package com.cyvonex.appengine.module_controller.service;

import com.cyvonex.appengine.module_controller.bridge.AEInnerCallback;

import java.util.Map;
import java.util.Set;

/** Takes the inner calls it names, made by other services or the room. */
public interface AEInnerService {

    Set<String> innerServiceNames();

    void innerServiceCallback(String methodName, Map<String, Object> params, AEInnerCallback callback);

    /**
     * Sends an inner call outward; the room activity hands it to its controller.
     */
    void innerInvokeServiceWithMethod(String methodName, Map<String, Object> params, AEInnerCallback callback);
}
