package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

/**
 * Stand-in for the push SDK's Huawei channel (not served): a phone maker's own push service is
 * device-level work, not rebuilt; notifications come through the SDK's own channel.
 */
public class HuaWeiRegister {

    /**
     * Empty body: the SDK registers Huawei's push channel here, but this stub registers nothing.
     */
    public static void register(Application context) {
    }
}
