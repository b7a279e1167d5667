package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sensors Analytics SDK's auto-track helpers (not served): each click is tracked
 * as an $AppClick event through {@link SensorsDataAPI#track}. A view click carries the view's id
 * entry name ($element_id, when it has one) and class name ($element_type); a dialog click carries
 * the dialog's class name ($element_type) and the button ($element_position, the "which" value).
 * A null view or dialog records nothing.
 */
public class SensorsDataAutoTrackHelper {

    private static final String EVENT_APP_CLICK = "$AppClick";

    private SensorsDataAutoTrackHelper() {
    }

    /**
     * The real helper also records more properties, such as the view's text ($element_content) and
     * the screen name; this stub records only the id and the type.
     */
    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            String idName = idEntryName(view);
            if (idName != null) {
                properties.put("$element_id", idName);
            }
            properties.put("$element_type", view.getClass().getName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SensorsDataAPI.sharedInstance().track(EVENT_APP_CLICK, properties);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        if (dialog == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", dialog.getClass().getName());
            properties.put("$element_position", String.valueOf(which));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SensorsDataAPI.sharedInstance().track(EVENT_APP_CLICK, properties);
    }

    private static String idEntryName(View view) {
        int id = view.getId();
        Resources resources = view.getResources();
        if (id == View.NO_ID || resources == null) {
            return null;
        }
        try {
            return resources.getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
