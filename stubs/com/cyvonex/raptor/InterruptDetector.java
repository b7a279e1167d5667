package com.cyvonex.raptor;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): watches keys (streams) and keeps the
 * time each was last seen; it tells the registered listener when one is interrupted. */
public class InterruptDetector {

    public interface IInterruptListener {
        void onInterrupt(String key, boolean interrupted);
    }

    private final Map<String, IInterruptListener> listeners = new HashMap<>();
    private final Map<String, Long> lastSeen = new HashMap<>();

    public boolean contains(String key) {
        return listeners.containsKey(key);
    }

    public boolean register(String key, IInterruptListener listener, long timeoutSeconds, boolean repeat) {
        return listeners.put(key, listener) == null;
    }

    public void updateTime(String key, long timeMillis) {
        lastSeen.put(key, timeMillis);
    }

    public void stop() {
        lastSeen.clear();
    }

    public void release() {
        listeners.clear();
    }
}
