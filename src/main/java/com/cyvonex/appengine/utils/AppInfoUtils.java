/*
 * Reads the installed package's own version data from the package manager. Both getters share one
 * lookup and fall back to an empty name or a zero code when the lookup fails.
 */
package com.cyvonex.appengine.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version name and code.
 */
public class AppInfoUtils {

    /**
     * Flags 0 asks for no extra data, only the basic fields that both getters read.
     */
    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getVersionCode(Context context) {
        try {
            // Combines versionCodeMajor with versionCode, so an app that sets only versionCode 42
            // gets 42.
            return packageInfo(context).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
