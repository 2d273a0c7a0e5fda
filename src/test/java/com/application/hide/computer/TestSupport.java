package com.application.hide.computer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.application.hide.computer.ad.AdActivity;
import com.application.hide.computer.ad.AdConfig;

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

    /** The ad settings are static and outlive a test: back to what a new process starts with. */
    static void resetAdState() {
        AdConfig.setAppId("1");
        AdConfig.setSplashCodeId("");
        AdConfig.adsEnabled = true;
        AdConfig.adDisabled = false;
        AdConfig.adShowAllowed = true;
        AdConfig.adMode = 1;
        AdActivity.adIntervalMillis = 60 * 60 * 1000;
        AdActivity.lastBannerTime = 0;
        AdActivity.adDialogEnabled = true;
        AdActivity.lastAdClassName = null;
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
