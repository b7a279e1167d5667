/*
 * Keeps process-wide configuration in static fields. init stores the application context and debug
 * flag, then parses a JSON string into a ConfigBean and keeps its extra object. uid and token are
 * set separately through their setters and read back through the getters.
 */
package app.engine.config;

import android.app.Application;

import com.cyvonex.appengine.utils.ApplicationHelper;
import com.cyvonex.appengine.vkconfig.ConfigBean;

import common.json.util.GsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    public static String uid;
    public static String token;
    public static ConfigBean config;
    public static JSONObject extra;

    public static String getToken() {
        return token;
    }

    public static void init(Application application, String param, boolean isDebug) {

        ApplicationHelper.setAppContext(application);
        ApplicationHelper.setDebug(isDebug);
        try {
            // If param is not valid JSON, the exception is logged and config and extra keep their
            // earlier values; the context and debug flag are already set by this point.
            JSONObject jsonObject = new JSONObject(param);
            GsonHelper gsonHelper = new GsonHelper();
            config = gsonHelper.fromJson(jsonObject.toString(), ConfigBean.class);
            // optJSONObject gives null when extra is missing or is not an object.
            extra = jsonObject.optJSONObject("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static void setDebug(boolean debug) {
        ApplicationHelper.setDebug(debug);
    }

    public static String getUid() {
        return uid;
    }


    public static void setUid(String uid) {
        AppConfig.uid = uid;
    }


    public static JSONObject getExtra() {
        return extra;
    }

    public static ConfigBean getConfig() {
        return config;
    }
}
