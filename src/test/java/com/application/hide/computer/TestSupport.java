package com.application.hide.computer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Shared by the tests: the server replacement on this machine, and waiting on the main looper. */
final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server replacement on a free loopback port (data file: null = the bundled one) and points the app at it. */
    static HttpServer startServer(File dataFile) throws Exception {
        HttpServer server = ApiServer.start(0, dataFile);
        System.setProperty("app.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
        return server;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
    }
}
