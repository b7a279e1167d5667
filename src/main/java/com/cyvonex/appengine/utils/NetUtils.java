/*
 * Reports connectivity from the active network and also gives the carrier's name. Every query goes
 * through activeNetwork, and getNetworkType maps getNetworkState's label to a number, so the two
 * always agree.
 */
package com.cyvonex.appengine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The network's state and operator.
 */
public class NetUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network yields null, which every caller treats as
        // no connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean hasNetworkConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile", or "none" without a connection. */
    public static String getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than wifi, such as ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** 0 without a connection, 1 on wifi, 2 on a mobile network. */
    public static int getNetworkType(Context context) {
        String state = getNetworkState(context);
        // Example: a connected wifi network gives "wifi" and so 1, and no network gives "none" and
        // so 0.
        return "wifi".equals(state) ? 1 : "mobile".equals(state) ? 2 : 0;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the name is empty.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }
}
