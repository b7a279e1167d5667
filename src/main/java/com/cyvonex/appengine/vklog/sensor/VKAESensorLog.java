/*
 * Sends app events to the analytics SDK. initSensorConfig has to run first, because every other
 * method uses the shared instance it creates with the server URL from the common config.
 * registerCommonParams and setUserId add super properties that the SDK attaches to each later
 * event. logLevel filters an event by destination bit and level, turns the bean into JSON, renames
 * url, title and referrer to the SDK's $-prefixed preset keys, may prefix event_id, and tracks it.
 * Each failure here is printed and swallowed.
 */
package com.cyvonex.appengine.vklog.sensor;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cyvonex.appengine.vklog.VKAELogDest;
import com.cyvonex.appengine.vklog.VKAELoggerClient;
import com.cyvonex.appengine.vklog.base.ILog;
import com.cyvonex.appengine.vklog.bean.VKAEBean;

import common.json.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VKAESensorLog implements ILog {
    public static void initSensorConfig(Context context, boolean isDebug) {
        // When isDebug is true the SDK uses DEBUG_AND_TRACK, so debug builds still send data. When
        // it is false it uses DEBUG_OFF.
        SensorsDataAPI.sharedInstance(context, VKAELoggerClient.getInstance().getCommonConfig().getSaUrl(), isDebug ? SensorsDataAPI.DebugMode.DEBUG_AND_TRACK : SensorsDataAPI.DebugMode.DEBUG_OFF);
        SensorsDataAPI.sharedInstance().enableLog(isDebug);
        try {
            // Auto-tracking covers app start, app end, screen view and click. If enabling it
            // throws, the exception is only printed and the instance stays configured without
            // auto-track.
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerCommonParams(VKAEBean sensorBean) {
        try {
            if (sensorBean == null) {
                throw new Exception("sensorBean  is Empty");
            } else {
                // The bean is turned into a string with Gson and parsed back because
                // registerSuperProperties takes a JSONObject. A null bean goes straight to the
                // catch, so nothing is registered.
                String str = new GsonHelper().toJson(sensorBean);
                JSONObject jsonObject = new JSONObject(str);
                SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerCommonParams(JSONObject jsonObject) {
        try {
            // A null object only prints a stack trace and leaves the existing super properties as
            // they are.
            if (jsonObject == null) {
                throw new Exception("sensorBean  is Empty");
            } else {
                SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unRegiterCommonParams(String key) {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(key);
    }

    public static void setUserId(String userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The id is stored as the super property "uid", so later events carry it until
            // unRegiterCommonParams("uid") removes it.
            jsonObject.put("uid", userId);
            registerCommonParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void logLevel(JSONObject map, int level, VKAELogDest dest) {
        // The JSONObject goes through VKAEBean, so Gson drops keys the bean does not declare. A
        // null map throws NullPointerException here, outside the other overload's try.
        logLevel(new GsonHelper().fromJson(map.toString(),VKAEBean.class) ,level,dest);

    }

    @Override
    public void logLevel(VKAEBean map, int level, VKAELogDest dest) {
        // 判断日志
        if ((dest.getValue() & VKAELogDest.DEST_S.getValue()) == 0) {
            return;
        }

        // Levels below the configured sensor level are dropped. A level equal to it is tracked.
        if (level < VKAELoggerClient.getInstance().getCommonConfig().getSensorLogLevel()) {
            return;
        }

        try {
            // A null bean or an empty event_id is thrown into the catch, so nothing is tracked.
            if (map == null || TextUtils.isEmpty(map.event_id)) {
                throw new Exception("event_id  is Empty");
            }
            String jsonStr = new GsonHelper().toJson(map);
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optString returns "" for a missing key, so absent or empty fields are left
            // untouched. Only non-empty values are moved to the $ key.
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                jsonObject.remove("url");
                jsonObject.put("$url", url);
            }
            String title = jsonObject.optString("title");
            if (!TextUtils.isEmpty(title)) {
                jsonObject.remove("title");
                jsonObject.put("$title", title);
            }
            String referrer = jsonObject.optString("referrer");
            if (!TextUtils.isEmpty(referrer)) {
                jsonObject.remove("referrer");
                jsonObject.put("$referrer", referrer);
            }
            // For example, prefix "app" and event_id "login" give "app_login". The prefixed id
            // also stays in the property set sent with the event.
            if (!TextUtils.isEmpty(VKAELoggerClient.getInstance().getCommonConfig().getSaPrefix())){
                String event_id = jsonObject.optString("event_id");
                jsonObject.put("event_id", VKAELoggerClient.getInstance().getCommonConfig().getSaPrefix() + "_" + event_id);
            }
            // The event is tracked under its (prefixed) event_id.
            SensorsDataAPI.sharedInstance().track(jsonObject.optString("event_id"), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
