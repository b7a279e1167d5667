/*
 * Prints entries to logcat under one tag. JSON entries are printed as they are, and VKAEBean
 * entries after Gson conversion. d and e are plain helpers that take any tag.
 */
package com.cyvonex.appengine.vklog.console;

import android.util.Log;

import com.cyvonex.appengine.vklog.VKAELogDest;
import com.cyvonex.appengine.vklog.base.ILog;
import com.cyvonex.appengine.vklog.bean.VKAEBean;

import common.json.util.GsonHelper;

import org.json.JSONObject;

/**
 * Writes entries whose destination has the DEST_C bit to the console (logcat).
 */
public class VKAEConsoleLog implements ILog {
    public static final String TAG = "VKAELog";

    public static void d(String tag, String message) {
        // String.valueOf turns a null message into "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    @Override
    public void logLevel(JSONObject map, int level, VKAELogDest dest) {
        // Masks the dest with the console bit: DEST_C (1) and DEST_CS (3) print, while DEST_S (2)
        // and DEST_SA (6) do not.
        if ((dest.getValue() & VKAELogDest.DEST_C.getValue()) != 0) {
            // Always printed at INFO priority; the entry's level shows only in the text.
            Log.println(Log.INFO, TAG, "level " + level + ": " + map);
        }
    }

    @Override
    public void logLevel(VKAEBean map, int level, VKAELogDest dest) {
        if ((dest.getValue() & VKAELogDest.DEST_C.getValue()) != 0) {
            // A new GsonHelper is built for each printed entry.
            Log.println(Log.INFO, TAG, "level " + level + ": " + new GsonHelper().toJson(map));
        }
    }
}
