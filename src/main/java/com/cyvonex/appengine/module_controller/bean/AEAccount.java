/*
 * Process-wide account value: productTag is static and null until the app sets it.
 */
package com.cyvonex.appengine.module_controller.bean;

/**
 * The room engine's account values: the product tag the app sets at start.
 */
public class AEAccount {
    public static String productTag;
}
