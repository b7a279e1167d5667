package com.alibaba.sdk.android.push;

/**
 * Stand-in for the push SDK (not served): the answer of one call, on the main thread.
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
