package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/**
 * Stand-in for the push SDK's entry (not served): init starts the SDK's service for the app.
 */
public class PushServiceFactory {

    private static CloudPushService service;

    public static void init(Context context) {
        service = new CloudPushService(context);
    }

    /** The service that init started, or null before init. */
    public static CloudPushService getCloudPushService() {
        return service;
    }
}
