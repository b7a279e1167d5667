package com.mobile.auth.gatewayauth.model;

/**
 * Stand-in for the carrier one-tap number auth SDK (not served): a token result as parsed from the
 * JSON string given to the TokenResultListener (fastjson needs the no-arg constructor and the
 * setters).
 */
public class TokenRet {

    private String code;
    private String token;

    public TokenRet() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
