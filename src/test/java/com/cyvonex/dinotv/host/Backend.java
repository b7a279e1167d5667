/*
 * Port 0 lets BackendServer take a free port, and the resulting base URL is published as the
 * App.BASE_URL_PROPERTY system property for the app to read; stop clears that property before
 * stopping the server. await polls a condition while idling the main looper.
 */
package com.cyvonex.dinotv.host;

import static org.junit.Assert.fail;

import android.os.Looper;

import com.cyvonex.dinotv.App;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the stand-in backend for a test class and points the app's base URL at it. */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer(0).start();
        System.setProperty(App.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public static void stop(BackendServer server) {
        System.clearProperty(App.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Runs the main looper until the condition holds (the app's calls answer on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idle, check and a 10 ms sleep give about five seconds before failing with
        // "timed out". Because the check comes after the idle, even a condition that already holds
        // gets one idle.
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
