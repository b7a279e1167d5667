/*
 * Shares one Gson, created when the class loads; Gson instances can be reused across threads.
 */
package app.util;

import com.google.gson.Gson;

/**
 * One Gson for the app.
 */
public class GsonProvider {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
