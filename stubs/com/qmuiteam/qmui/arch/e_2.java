// Stands in for the swipe-back activity manager of QMUI arch (com.qmuiteam:arch, not served).
// The manager tracks activities for swipe-back, which the replacement base activity (b) does not
// offer, so there is nothing to set up.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class e_2 {

    public static void d(Application application) {
    }
}
