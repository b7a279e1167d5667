/*
 * Lets a listener see a crash's details, as strings, during reporting.
 */
package com.cyvonex.appengine.crashreport;

import java.util.Map;

/**
 * Told of a crash while it is reported: crashName, crashMsg, crashCategory and crashStack.
 */
public interface VKCrashCallBack {
    void onCrashHandleStart(Map<String, String> crashInfo);
}
