/*
 * Base callback for the page's reply; override executeCallback to receive it.
 */
package com.cyvonex.appengine.module_controller.bridge;

/** Told the page's answer to an event a service sent it; nothing by default. */
public class AENativeCallback {

    public void executeCallback(Object result) {
    }
}
