/*
 * Stateless dialog-action listener that only dismisses the dialog it is clicked in; the single
 * INSTANCE is reused, as in Tab3Frament's empty-list notice.
 */
package com.application.hide.computer.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissListener implements QMUIDialogAction.ActionListener {
  public static final DismissListener INSTANCE;

  DismissListener() {
  }

  @Override
  public final void onClick(QMUIDialog dialog, int index) {
    dialog.dismiss();
  }

  static {
    INSTANCE = new DismissListener();
  }
}
