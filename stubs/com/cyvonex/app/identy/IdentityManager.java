package com.cyvonex.app.identy;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the maker's identity library: one device id for the process, and the identity
 * values the app sends as headers and as the web cookie.
 */
public class IdentityManager {

    private static final IdentityManager INSTANCE = new IdentityManager();

    private final String deviceId = UUID.randomUUID().toString();

    public static IdentityManager getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Map<String, String> getIdentityParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("deviceId", deviceId);
        params.put("platform", "android");
        return params;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> kv : getIdentityParams().entrySet()) {
            json.put(kv.getKey(), kv.getValue());
        }
        return json;
    }
}
