/*
 * Holds one process-wide GsonHelper in a public static field, created at class load and returned
 * by getState.
 */
package app.raptor.util;

import common.json.util.GsonHelper;

public class SharedStateProvider {
    public static GsonHelper state = new GsonHelper();

    public static GsonHelper getState() {
        return state;
    }
}
