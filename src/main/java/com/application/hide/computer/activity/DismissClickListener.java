/*
 * Shared, stateless dialog action that only dismisses the QMUI dialog it is attached to; it is
 * reused through INSTANCE as a cancel button.
 */
package com.application.hide.computer.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissClickListener implements QMUIDialogAction.ActionListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override // com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
    }
}
