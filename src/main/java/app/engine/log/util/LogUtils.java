/*
 * Writes a debug-level message to logcat under the "AppEngine" tag.
 */
package app.engine.log.util;

import android.util.Log;

/** The app engine's debug log. */
public class LogUtils {

    public static void log(String message) {
        Log.d("AppEngine", message);
    }
}
