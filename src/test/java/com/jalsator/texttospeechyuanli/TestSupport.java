package com.jalsator.texttospeechyuanli;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestSupport {
    public static HttpServer server;

    /** Starts the app server stand-in on the port that sm.server names, once. */
    public static void startServer() throws IOException {
        try {
            server = AppServer.start(URI.create(sm.suming.sdk.Constants.SERVER).getPort());
        } catch (BindException alreadyRunning) {
            // started by an earlier test
        }
    }

    /** Runs the main looper until done holds, for up to 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
