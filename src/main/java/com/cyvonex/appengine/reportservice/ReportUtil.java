/*
 * Parses stream statistics text into numbers, returning 0 on any failure.
 */
package com.cyvonex.appengine.reportservice;

/** Numbers from the engine's stream statistics, which come as text with a unit ("512Kbps", "3%"). */
public class ReportUtil {

    /** The number before the unit, rounded; 0 when there is none. */
    public static int getRealValue(String value, String unit) {
        try {
            // Removes every copy of the unit, then rounds half up: ("512.6Kbps", "Kbps") gives
            // 513. Null or unparsable text gives 0.
            return (int) Math.round(Double.parseDouble(value.replace(unit, "").trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "12.5%" as 0.125; 0 when it is no percentage. */
    public static double percentToDouble(String percent) {
        try {
            // Null or non-numeric text gives 0.
            return Double.parseDouble(percent.replace("%", "").trim()) / 100;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
