/*
 * Callback through which a service answers a page's call with string data.
 */
package com.cyvonex.appengine.module_controller.bridge;

import java.util.Map;

/** Answers a page's call to a service. */
public interface AECommonCallback {

    void executeCallback(Map<String, String> respData);
}
