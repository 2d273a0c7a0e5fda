package com.application.hide.computer.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless shared instance for cancel buttons. It only dismisses the dialog.
 */
final class DismissClickListener implements c.b {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override // com.qmuiteam.qmui.widget.dialog.c.b
    public final void a(b dialog, int i) {
        dialog.dismiss();
    }
}
