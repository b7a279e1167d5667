package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the carrier one-tap number auth SDK (not served): the click callback of the auth
 * page's controls. The stand-in shows no auth page, so it never calls it.
 */
public interface AuthUIControlClickListener {

    void onClick(String code, Context context, JSONObject data);
}
