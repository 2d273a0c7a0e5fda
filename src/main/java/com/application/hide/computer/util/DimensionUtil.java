package com.application.hide.computer.util;

import android.content.Context;

/**
 * Converts dp to pixels with the screen density of the given context.
 */
public class DimensionUtil {

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
