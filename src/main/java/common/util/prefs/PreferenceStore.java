/*
 * A single store over one private preferences file. prefs() reads ApplicationHelper's context on
 * every call, so that context must be set before the first use. Writes go through apply.
 */
package common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvonex.appengine.utils.ApplicationHelper;

/**
 * The app's one key-value store, kept in SharedPreferences.
 */
public class PreferenceStore {

    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ApplicationHelper.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Boolean, Integer and Long keep their types; anything else is stored as text, so 1.5f
        // becomes "1.5".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply();
    }

    public boolean getBoolean(String key) {
        // Reads false when the key is absent.
        return prefs().getBoolean(key, false);
    }

    public String getString(String key) {
        // An absent key reads as an empty string.
        return prefs().getString(key, "");
    }
}
