package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the Sensors Analytics SDK (not served): marks a click handler that reports its
 * click through {@link SensorsDataAutoTrackHelper}. The app puts it on methods only.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SensorsDataInstrumented {
}
