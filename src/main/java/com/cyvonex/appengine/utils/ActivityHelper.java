/*
 * Tracks live activities in a static list filled by Callbacks, which the application registers:
 * creation appends and destruction removes. topActivity reads the last created activity still
 * alive, and finishAllActivity asks each one to finish.
 */
package com.cyvonex.appengine.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the live activities, in start order, from the application's lifecycle callbacks.
 */
public class ActivityHelper {

    /**
     * Unsynchronized, and holds strong references until each activity is destroyed; lifecycle
     * callbacks arrive on the main thread.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static Activity topActivity() {
        // Null when empty. Returns the last created activity, not necessarily the one in front.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void finishAllActivity() {
        // Iterates a copy so the list may change while activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** Registered by the application; keeps the activity list. */
    public static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
