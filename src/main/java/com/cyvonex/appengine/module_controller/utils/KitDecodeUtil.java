/*
 * Turns Base64 config text into a UTF-8 string.
 */
package com.cyvonex.appengine.module_controller.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Decodes a config value stored as Base64 text. */
public class KitDecodeUtil {

    public static String decode(String encoded) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
