/*
 * The server field is static and shared by every test in a subclass; @BeforeClass starts it and
 * sets the base URL property, and @AfterClass clears that property and stops it.
 */
package com.cyvonex.dinotv.host;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendServer;

/** A test class that runs against the stand-in backend, started once for the class. */
public abstract class BackendTest {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop(server);
    }
}
