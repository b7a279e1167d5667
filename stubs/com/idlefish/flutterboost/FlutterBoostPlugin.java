package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for FlutterBoost's event plugin: keeps the app's event listeners by event name, keeps
 * the events the app sends to the Flutter side, and lets the Flutter side send an event.
 */
public class FlutterBoostPlugin {

    /** Receives the events the Flutter side sends under one name. */
    public interface EventListener {
        void onEvent(String name, Map args);
    }

    /** An event the app sent to the Flutter side. */
    public static class Event {
        public final String name;
        public final Map args;

        Event(String name, Map args) {
            this.name = name;
            this.args = args;
        }
    }

    private final Map<String, Set<EventListener>> listeners = new LinkedHashMap<>();

    private final List<Event> sent = new ArrayList<>();

    public void addEventListener(String name, EventListener listener) {
        listeners.computeIfAbsent(name, k -> new LinkedHashSet<>()).add(listener);
    }

    /** Sends an event to the Flutter side. */
    public void a(String name, Map args) {
        sent.add(new Event(name, args));
    }

    public List<Event> getSentEvents() {
        return sent;
    }

    /** The Flutter side sends an event: each listener of its name receives it. */
    public void sendFromFlutter(String name, Map args) {
        for (EventListener listener : listeners.getOrDefault(name, new LinkedHashSet<>())) {
            listener.onEvent(name, args);
        }
    }
}
