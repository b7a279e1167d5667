/*
 * Keeps one application object and a debug flag in static fields for any module to read. Until the
 * setters run, getAppContext returns null and isDebug returns false.
 */
package com.cyvonex.appengine.utils;

import android.app.Application;

/**
 * Holds the application context and the debug flag for the engine's modules.
 */
public class ApplicationHelper {

    /**
     * PreferenceStore reads this on every call, so it must be set before the first preference
     * access.
     */
    private static Application appContext;
    private static boolean debug;

    public static void setAppContext(Application application) {
        appContext = application;
    }

    public static Application getAppContext() {
        return appContext;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
