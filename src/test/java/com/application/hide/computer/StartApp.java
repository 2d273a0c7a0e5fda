/*
 * Launches the app the way a launcher would and saves a picture of what appears. It starts the
 * local server replacement on a free port and points the app at it through the app.baseUrl system
 * property. It then builds the activity named by the package's launch intent, drains the main
 * looper, and prints that activity's class. save draws the window, plus any showing dialog centred
 * over a dimmed layer, into target/screenshot.png. The server is stopped in the finally block even
 * if launching fails.
 */
package com.application.hide.computer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * Starts the app in its host as a launcher does (the manifest's MAIN/LAUNCHER intent), with the
 * server replacement running on this machine, prints the activity shown and saves the window,
 * with any dialog over it, as target/screenshot.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back from the server
        // address on the next line.
        HttpServer server = ApiServer.start(0);
        System.setProperty("app.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
        try {
            // getLaunchIntentForPackage returns null when the manifest declares no launcher
            // activity, which would then fail with a NullPointerException on getComponent.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The class is loaded by reflection, and asSubclass throws ClassCastException if it is
            // not an Activity; setup drives it through create, start, resume and visible.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            // Runs work posted during startup, such as a dialog shown after resume, so it appears
            // in the screenshot.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Shown: " + activity.getClass().getName());
            save(activity, new File("target/screenshot.png"));
        } finally {
            server.stop(0);
        }
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Only the most recent dialog is drawn, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Alpha 0x80 darkens the activity by about half before the dialog is painted over it.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Centres the dialog: with a 1080 px wide root and an 800 px wide dialog, x shifts by
            // 140.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            System.out.println("Dialog shown over it");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
