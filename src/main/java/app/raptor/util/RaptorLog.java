/*
 * Static logging helpers at five severity levels, each in a tagged and a tagless form. The engine
 * calls the tagged form with the tag "sam".
 */
package app.raptor.util;

// Logging is disabled in this build: every method is a no-op.
public class RaptorLog {

    public static final boolean DEBUG = false;
    public static final String TAG = "raptor";

    public static void logVerbose(Object message) {
    }

    public static void logVerbose(String tag, Object message) {
    }

    public static void logDebug(Object message) {
    }

    public static void logDebug(String tag, Object message) {
    }

    public static void logInfo(Object message) {
    }

    public static void logInfo(String tag, Object message) {
    }

    public static void logWarn(Object message) {
    }

    public static void logWarn(String tag, Object message) {
    }

    public static void logError(Object message) {
    }

    public static void logError(String tag, Object message) {
    }
}
