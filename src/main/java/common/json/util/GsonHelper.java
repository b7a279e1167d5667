/*
 * Wraps one Gson per instance to convert objects to and from JSON with Gson's default settings.
 */
package common.json.util;

import com.google.gson.Gson;

/**
 * JSON through Gson.
 */
public class GsonHelper {

    private final Gson gson = new Gson();

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
