/*
 * Reads the window's pixel size from the display metrics and converts pixels to dp with the same
 * density.
 */
package com.cyvonex.appengine.utils;

import android.content.Context;

/**
 * The screen's size in pixels, and px to dp.
 */
public class ScreenUtils {

    /** The height the app's windows get, in pixels. */
    public static int getAppScreenHeight(Context context) {
        // Same value as getScreenHeight.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, float px) {
        // Rounds to the nearest dp for non-negative input: 100 px at density 3 gives 33.33 + 0.5,
        // so 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
