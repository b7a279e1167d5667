/*
 * Fans one entry out to every destination registered on VKAELoggerClient; each destination then
 * filters by the dest bits.
 */
package com.cyvonex.appengine.vklog;

import com.cyvonex.appengine.vklog.base.ILog;
import com.cyvonex.appengine.vklog.bean.VKAEBean;

/**
 * The app's event log: hands each entry to every registered destination.
 */
public class VKAELogger {

    public static void log(VKAEBean bean, int level, VKAELogDest dest) {
        // Before init registers any destination the list is empty and the entry is dropped.
        for (ILog log : VKAELoggerClient.getInstance().getLogs()) {
            log.logLevel(bean, level, dest);
        }
    }

    /** Console and sensor. */
    public static void log(VKAEBean bean, int level) {
        log(bean, level, VKAELogDest.DEST_CS);
    }
}
