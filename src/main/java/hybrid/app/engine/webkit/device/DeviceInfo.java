/*
 * Each value is read fresh on every call, from Build, the package manager or the identity library,
 * with nothing cached.
 */
package hybrid.app.engine.webkit.device;

import android.content.Context;
import android.os.Build;

import com.cyvonex.app.identy.IdentityManager;
import com.cyvonex.appengine.utils.AppInfoUtils;

/**
 * The device and app values the web container puts in its user agent and the app hands to its
 * Flutter pages.
 */
public class DeviceInfo {

    public static String deviceModel() {
        return Build.MODEL;
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String appVersion(Context context) {
        // Empty when the package cannot be found.
        return AppInfoUtils.getVersionName(context);
    }

    public static String appName(Context context) {
        // The manifest label, converted to a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The device id the identity library keeps. */
    public static String getUid(Context context) {
        // The context argument is not used.
        return IdentityManager.getInstance().getDeviceId();
    }
}
