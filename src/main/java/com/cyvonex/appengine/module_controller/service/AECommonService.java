/*
 * Contract of a page-facing service: the controller binds it, matches page calls against
 * serviceNames, invokes it and releases it.
 */
package com.cyvonex.appengine.module_controller.service;

import com.cyvonex.appengine.module_controller.bridge.AECommonCallback;
import com.cyvonex.appengine.module_controller.bridge.AENativeCallback;
import com.cyvonex.appengine.module_controller.controller.AEControllerInterface;

import java.util.Map;
import java.util.Set;

/** A service the page calls by the method names it serves; it reports back through its controller. */
public interface AECommonService {

    /**
     * Called by AEController.addService before the service is listed.
     */
    void bindController(AEControllerInterface controller);

    /**
     * Read on every page call; null serves no method.
     */
    Set<String> serviceNames();

    void invokeServiceWithMethod(String methodName, Map<String, String> params, AECommonCallback callback);

    void serviceCallback(String module, String method, Object params, AENativeCallback callback);

    void release();
}
