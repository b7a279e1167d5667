/*
 * Base answer callback; executeCallback does nothing unless a subclass overrides it.
 */
package com.cyvonex.appengine.module_controller.bridge;

import java.util.Map;

/** Answers a call between a service and the room; nothing by default. */
public class AEInnerCallback {

    public void executeCallback(Map<String, String> data) {
    }
}
