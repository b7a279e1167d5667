package com.alibaba.sdk.android.push.notification;

/**
 * Stand-in for the push SDK's message (not served); the app only hands it back to the SDK.
 */
public class CPushMessage {
}
