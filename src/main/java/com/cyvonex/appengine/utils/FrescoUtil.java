/*
 * Turns a network address string into a Uri for image loading.
 */
package com.cyvonex.appengine.utils;

import android.net.Uri;

/** Image URIs for Fresco's views. */
public class FrescoUtil {

    /** A network image's URI. */
    public static Uri getUriByNet(String url) {
        return Uri.parse(url);
    }
}
