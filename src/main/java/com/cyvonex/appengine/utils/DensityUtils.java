/*
 * Converts dp to pixels with the display's density and also exposes that density.
 */
package com.cyvonex.appengine.utils;

import android.content.Context;

/**
 * The screen's density, and dp to px.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative sizes: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getRealDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
