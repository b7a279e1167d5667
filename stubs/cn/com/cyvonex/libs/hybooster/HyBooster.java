package cn.com.cyvonex.libs.hybooster;

import android.content.Context;

/**
 * Stand-in for the maker's hybooster (web page preloading and offline packages): a plain stand-in
 * that keeps its settings and boosts nothing.
 */
public class HyBooster {

    private static final HyBooster INSTANCE = new HyBooster();

    private Context context;
    private SpeedMonitor monitor;
    private boolean debugMode;

    public static HyBooster getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Object config, SpeedMonitor monitor) {
        this.context = context;
        this.monitor = monitor;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
