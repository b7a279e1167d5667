package com.cyvonex.appengine.utils;

import android.content.Context;

/**
 * The screen's density.
 */
public class DensityUtils {

    public static float getRealDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
