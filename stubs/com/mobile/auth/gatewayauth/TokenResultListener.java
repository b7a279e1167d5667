package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the carrier one-tap number auth SDK (not served): receives the token results, each
 * a JSON string that parses into {@link com.mobile.auth.gatewayauth.model.TokenRet}.
 */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
