/*
 * Routes a page's calls to its services and their events back to the page. addService binds each
 * service and lists it, also as an inner service when it implements that interface. Page calls
 * reach every service whose serviceNames holds the method, and inner calls reach every inner
 * service whose innerServiceNames holds it. serviceCallback hands events to
 * bridgeManager.sendToPage.
 */
package com.cyvonex.appengine.module_controller.controller;

import com.cyvonex.apm.eventenum.EventType;
import com.cyvonex.appengine.module_controller.bridge.AECommonCallback;
import com.cyvonex.appengine.module_controller.bridge.AEInnerCallback;
import com.cyvonex.appengine.module_controller.bridge.AENativeCallback;
import com.cyvonex.appengine.module_controller.service.AECommonService;
import com.cyvonex.appengine.module_controller.service.AEInnerService;
import com.cyvonex.appengine.module_controller.utils.SensorHelperUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import hybrid.app.engine.webkit.manager.BridgeManager;

/**
 * A page's controller: hands the page's calls from the BridgeManager to the services that name
 * them, inner calls to the inner services, and the services' events back to the page.
 */
public class AEController implements AEControllerInterface {

    private final BridgeManager bridgeManager;
    private final List<AECommonService> services = new ArrayList<>();
    /**
     * Kept in add order. A service added both ways takes each inner call twice.
     */
    private final List<AEInnerService> innerServices = new ArrayList<>();

    public AEController(BridgeManager bridgeManager) {
        this.bridgeManager = bridgeManager;
        bridgeManager.setController(this);
    }

    /** Makes a service known; one that is also an inner service takes inner calls too. */
    public void addService(AECommonService service) {
        // Bound before it is listed, so it has its controller before any call reaches it.
        service.bindController(this);
        services.add(service);
        if (service instanceof AEInnerService) {
            innerServices.add((AEInnerService) service);
        }
    }

    public void addInnerService(AEInnerService service) {
        innerServices.add(service);
    }

    /** Adds the service of the named class (one with a no-argument constructor). */
    public void addServiceByName(String className) {
        try {
            // A missing class, constructor or access, or a class that is no AECommonService, is
            // caught below and adds nothing.
            addService((AECommonService) Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    public void invokeServiceWithMethod(String methodName, Map<String, String> params, AECommonCallback callback) {
        // Loops over a copy so services added during a call do not disturb the loop. A null name
        // set serves nothing.
        for (AECommonService service : new ArrayList<>(services)) {
            Set<String> names = service.serviceNames();
            if (names != null && names.contains(methodName)) {
                service.invokeServiceWithMethod(methodName, params, callback);
            }
        }
    }

    @Override
    public void innerInvokeServiceWithMethod(String methodName, Map<String, Object> params, AEInnerCallback callback) {
        for (AEInnerService service : new ArrayList<>(innerServices)) {
            Set<String> names = service.innerServiceNames();
            if (names != null && names.contains(methodName)) {
                service.innerServiceCallback(methodName, params, callback);
            }
        }
    }

    @Override
    public void serviceCallback(String module, String method, Object params, AENativeCallback callback) {
        // Splits only when module is null and the method holds a slash. "universal/backKey"
        // becomes module "universal" and method "backKey", and "a/b/c" splits at the first slash
        // into "a" and "b/c".
        if (module == null && method != null && method.contains("/")) {
            module = method.substring(0, method.indexOf('/'));
            method = method.substring(method.indexOf('/') + 1);
        }
        bridgeManager.sendToPage(module, method, params, callback);
    }

    @Override
    public void trackEvent(String tag, String event, Map<String, String> values) {
        try {
            // Analytics errors are printed, not passed to the caller.
            SensorHelperUtil.sensorsTrigger(tag, event, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackEvent(EventType type, String name, String tag, String event, Map<String, String> values) {
        // A copy, so the caller's map stays unchanged. eventType (the constant's name) and
        // eventName overwrite keys of the same name.
        Map<String, String> all = new HashMap<>(values);
        all.put("eventType", type.name());
        all.put("eventName", name);
        trackEvent(tag, event, all);
    }

    public void release() {
        // Only services from addService are released; inner-only ones, such as the room activity,
        // are not.
        for (AECommonService service : services) {
            service.release();
        }
    }
}
