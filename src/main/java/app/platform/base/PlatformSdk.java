/*
 * Keeps the Application from init and the flag from setDebug in static fields; each later call
 * replaces the stored value.
 */
package app.platform.base;

import android.app.Application;

/**
 * The platform layer's entry: keeps the application and the debug flag it was started with.
 */
public class PlatformSdk {

    private static Application application;
    private static boolean debug;

    public static void init(Application app) {
        application = app;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
