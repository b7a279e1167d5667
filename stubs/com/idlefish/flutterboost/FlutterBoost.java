package com.idlefish.flutterboost;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for FlutterBoost's host of the Flutter engine (not served; the engine is a host these
 * machines lack). One instance holds the event plugin and the engine's messenger, through which
 * the Flutter side's events and method calls reach the app.
 */
public class FlutterBoost {

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();

    private final BinaryMessenger messenger = new BinaryMessenger();

    /** The instance. */
    public static FlutterBoost h() {
        return INSTANCE;
    }

    /** The event plugin (the channel between the app and the Flutter side). */
    public FlutterBoostPlugin b() {
        return plugin;
    }

    /** The engine's messenger, which method channels register on. */
    public BinaryMessenger messenger() {
        return messenger;
    }
}
