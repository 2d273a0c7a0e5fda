/*
 * Stateless shared dialog action listener that dismisses whichever dialog fires it, so one
 * instance can serve every dialog that adds it.
 */
package com.application.hide.computer.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissListener implements QMUIDialogAction.ActionListener {
  public static final DismissListener INSTANCE = new DismissListener();

  @Override
  public final void onClick(final QMUIDialog dialog, final int p1) {
    dialog.dismiss();
  }
}
