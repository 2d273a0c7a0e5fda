// Stands in for the swipe-back activity manager of QMUI arch (com.qmuiteam:arch, not served).
// The manager tracks activities for swipe-back, which the replacement QMUIActivity does not
// offer, so there is nothing to set up.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {

    public static void init(Application application) {
    }
}
