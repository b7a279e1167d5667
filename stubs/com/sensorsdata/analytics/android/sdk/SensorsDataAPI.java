package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Sensors Analytics SDK (not served): keeps the super properties and the tracked
 * events, each event with the super properties merged in, and logs them. Nothing is sent.
 */
public class SensorsDataAPI {

    public enum DebugMode { DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK }

    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN }

    /** A tracked event: its name and properties. */
    public static class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static SensorsDataAPI instance;

    private final JSONObject superProperties = new JSONObject();
    private final List<Event> events = new ArrayList<>();
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private boolean logEnabled;

    /**
     * The serverUrl and debugMode are ignored and no event is ever uploaded, while the real SDK
     * sends the events to serverUrl.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl, DebugMode debugMode) {
        instance = new SensorsDataAPI();
        return instance;
    }

    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    /**
     * The types are only stored; unlike the real SDK, this stub never tracks app start, end, click
     * or screen events by itself.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackTypes.addAll(types);
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public synchronized void unregisterSuperProperty(String key) {
        superProperties.remove(key);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(superProperties, merged);
        copy(properties, merged);
        events.add(new Event(eventName, merged));
        if (logEnabled) {
            Log.i("SA.track", eventName + " " + merged);
        }
    }

    public synchronized List<Event> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    private static void copy(JSONObject from, JSONObject to) {
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
