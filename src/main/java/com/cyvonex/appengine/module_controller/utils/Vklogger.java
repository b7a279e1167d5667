/*
 * Writes error-level log lines under one fixed tag.
 */
package com.cyvonex.appengine.module_controller.utils;

import android.util.Log;

/** The room engine's log. */
public class Vklogger {

    public static void e(String message) {
        Log.e("AERoomKit", message);
    }
}
