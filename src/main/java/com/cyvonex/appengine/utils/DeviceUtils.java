/*
 * Reports the device's settings id and the build's release, model and brand, read straight from
 * system settings and the Build constants.
 */
package com.cyvonex.appengine.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's id, system version, model and brand.
 */
public class DeviceUtils {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
