/*
 * Checks how VKAELogger.log routes a bean by destination and level. Console output is read back
 * from Robolectric's ShadowLog under VKAEConsoleLog.TAG, and sensor output from the events that
 * SensorsDataAPI.sharedInstance() reports as tracked. Both tests assert exact counts, so each call
 * must land at most once in each place.
 */
package com.cyvonex.appengine.vklog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvonex.appengine.vklog.bean.VKAEBean;
import com.cyvonex.appengine.vklog.console.VKAEConsoleLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The app's start registers the console and sensor logs; VKAELogger routes by dest and level. */
@RunWith(RobolectricTestRunner.class)
public class VKAELoggerTest {

    /**
     * Only the event id varies between beans, so each call's console line and sensor event can be
     * traced back to it by that id.
     */
    private static VKAEBean bean(String eventId) {
        VKAEBean bean = new VKAEBean();
        bean.page_type = "page_click_viptrack";
        bean.event_id = eventId;
        bean.url = "https://page";
        return bean;
    }

    /**
     * This is a substring match, so no id used in one test may contain another; "both", "console",
     * "low" and "sensorOnly" don't.
     */
    private static long consoleLines(String eventId) {
        return ShadowLog.getLogsForTag(VKAEConsoleLog.TAG).stream().filter(l -> l.msg.contains(eventId)).count();
    }

    @Test
    public void consoleAndSensorDestinationReachesBoth() {
        // Level 4 with DEST_CS is expected once on the console and once as a sensor event.
        VKAELogger.log(bean("both"), 4, VKAELogDest.DEST_CS);

        assertEquals(1, consoleLines("both"));
        List<SensorsDataAPI.Event> events = SensorsDataAPI.sharedInstance().getTrackedEvents();
        assertEquals(1, events.size());
        SensorsDataAPI.Event event = events.get(0);
        // tracked under its event id with the configured prefix, and url moved to the preset property
        assertEquals("dinotv_both", event.name);
        // The event_id property carries the same prefixed value as the event name, not the raw
        // "both".
        assertEquals("dinotv_both", event.properties.optString("event_id"));
        assertEquals("https://page", event.properties.optString("$url"));
    }

    @Test
    public void consoleOnlyAndLowLevelEntriesNeverReachTheSensor() {
        VKAELogger.log(bean("console"), 4, VKAELogDest.DEST_C);
        // Level 2 with DEST_CS still reaches the console but adds no sensor event, so the level
        // gates only the sensor path; DEST_SA at level 16 skips the console.
        VKAELogger.log(bean("low"), 2, VKAELogDest.DEST_CS);
        VKAELogger.log(bean("sensorOnly"), 16, VKAELogDest.DEST_SA);

        assertEquals(1, consoleLines("console"));
        assertEquals(1, consoleLines("low"));
        assertEquals(0, consoleLines("sensorOnly"));
        List<SensorsDataAPI.Event> events = SensorsDataAPI.sharedInstance().getTrackedEvents();
        assertEquals(1, events.size());
        // endsWith, because the tracked id carries the prefix, as in the first test.
        assertTrue(events.get(0).properties.optString("event_id").endsWith("sensorOnly"));
    }
}
