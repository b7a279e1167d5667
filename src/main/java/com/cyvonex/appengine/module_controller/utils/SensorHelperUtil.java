/*
 * Sends one analytics event whose JSON properties are the values plus the tag.
 */
package com.cyvonex.appengine.module_controller.utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Map;

/** Tracks a room event with its tag and values in the sensor analytics. */
public class SensorHelperUtil {

    public static void sensorsTrigger(String tag, String event, Map<String, String> values) throws Exception {
        // The map is copied into the JSON, and the tag replaces any value named "tag".
        JSONObject properties = new JSONObject(values);
        properties.put("tag", tag);
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
