package app.device.info;

import android.content.Context;

import com.cyvonex.app.identy.IdentityManager;

/**
 * The device's values the app hands to its pages.
 */
public class DeviceInfo {

    /** The device id the identity library keeps. */
    public static String getUid(Context context) {
        return IdentityManager.getInstance().getDeviceId();
    }
}
