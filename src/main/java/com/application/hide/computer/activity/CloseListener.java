/*
 * Shared dialog action listener that closes the dialog it is attached to, skipping the call when
 * no dialog is passed.
 */
package com.application.hide.computer.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CloseListener implements QMUIDialogAction.ActionListener {
  public static final CloseListener INSTANCE = new CloseListener();

  @Override
  public final void onClick(QMUIDialog dialog, int which) {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
