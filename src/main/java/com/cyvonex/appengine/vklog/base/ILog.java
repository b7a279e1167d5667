/*
 * A log destination that takes an entry in two forms, raw JSON or a VKAEBean, with the dest bits
 * and the level passed on each call.
 */
package com.cyvonex.appengine.vklog.base;

import com.cyvonex.appengine.vklog.VKAELogDest;
import com.cyvonex.appengine.vklog.bean.VKAEBean;

import org.json.JSONObject;

/**
 * A log destination; each decides from dest and level whether the entry is its own.
 */
public interface ILog {
    void logLevel(JSONObject map, int level, VKAELogDest dest);

    void logLevel(VKAEBean map, int level, VKAELogDest dest);
}
