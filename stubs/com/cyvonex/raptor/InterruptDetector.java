package com.cyvonex.raptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): watches keys (streams) and keeps the
 * time each was last seen. Its watch thread reports a registered key whose time is not updated
 * within its timeout to the key's listener once as interrupted (true); the next update reports it
 * as back (false). stop() ends the watch thread, release() forgets the keys. */
public class InterruptDetector {

    public interface IInterruptListener {
        void onInterrupt(String key, boolean interrupted);
    }

    private static final long CHECK_MILLIS = 100;

    private final Map<String, IInterruptListener> listeners = new HashMap<>();
    private final Map<String, Long> timeouts = new HashMap<>();
    private final Map<String, Long> lastSeen = new HashMap<>();
    private final Set<String> interrupted = new HashSet<>();
    private final ScheduledExecutorService watch = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "InterruptDetector");
        thread.setDaemon(true);
        return thread;
    });

    public InterruptDetector() {
        watch.scheduleWithFixedDelay(this::check, CHECK_MILLIS, CHECK_MILLIS, TimeUnit.MILLISECONDS);
    }

    public synchronized boolean contains(String key) {
        return listeners.containsKey(key);
    }

    public synchronized boolean register(String key, IInterruptListener listener, long timeoutSeconds, boolean repeat) {
        timeouts.put(key, TimeUnit.SECONDS.toMillis(timeoutSeconds));
        return listeners.put(key, listener) == null;
    }

    public void updateTime(String key, long timeMillis) {
        IInterruptListener listener;
        synchronized (this) {
            lastSeen.put(key, timeMillis);
            listener = interrupted.remove(key) ? listeners.get(key) : null;
        }
        if (listener != null) {
            listener.onInterrupt(key, false);
        }
    }

    private void check() {
        long now = System.currentTimeMillis();
        Map<String, IInterruptListener> reports = new HashMap<>();
        synchronized (this) {
            for (Map.Entry<String, Long> seen : lastSeen.entrySet()) {
                String key = seen.getKey();
                if (listeners.containsKey(key) && now - seen.getValue() > timeouts.get(key) && interrupted.add(key)) {
                    reports.put(key, listeners.get(key));
                }
            }
        }
        reports.forEach((key, listener) -> listener.onInterrupt(key, true));
    }

    public void stop() {
        watch.shutdownNow();
    }

    public synchronized void release() {
        listeners.clear();
        timeouts.clear();
        lastSeen.clear();
        interrupted.clear();
    }
}
