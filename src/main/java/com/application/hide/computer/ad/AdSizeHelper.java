package com.application.hide.computer.ad;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes for the splash ad slot: the image size in pixels and the express view size in dp, both
 * from the real (full-screen) display metrics.
 */
public class AdSizeHelper {

    private static DisplayMetrics realMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Activity activity) {
        return realMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return realMetrics(activity).heightPixels;
    }

    /**
     * The screen width in dp.
     */
    public static float getExpressWidth(Activity activity) {
        DisplayMetrics metrics = realMetrics(activity);
        return metrics.widthPixels / metrics.density;
    }

    /**
     * screenHeightPx converted to dp.
     */
    public static float getExpressHeight(Activity activity, int screenHeightPx) {
        return screenHeightPx / realMetrics(activity).density;
    }
}
