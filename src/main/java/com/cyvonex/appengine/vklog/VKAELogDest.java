/*
 * The destinations are OR-ed bits: C is 1, S is 2 and A is 4, so DEST_CS is 3 and DEST_SA is 6.
 */
package com.cyvonex.appengine.vklog;

/**
 * Where an entry goes, as bits: C the console, S the sensor log, A the APM log.
 */
public enum VKAELogDest {
    /**
     * Each destination tests only its own bit. DEST_SA & 1 is 0, so the console skips those
     * entries.
     */
    DEST_C(1), DEST_S(2), DEST_CS(3), DEST_SA(6);

    private final int value;

    VKAELogDest(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
