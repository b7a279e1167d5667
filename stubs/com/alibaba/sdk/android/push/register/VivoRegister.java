package com.alibaba.sdk.android.push.register;

import android.content.Context;

/**
 * Stand-in for the push SDK's vivo channel (not served): a phone maker's own push service is
 * device-level work, not rebuilt; notifications come through the SDK's own channel.
 */
public class VivoRegister {

    /**
     * Empty body: the SDK registers vivo's push channel here, but this stub registers nothing.
     */
    public static void register(Context context) {
    }
}
