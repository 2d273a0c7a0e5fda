package com.application.hide.computer.fragment;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * Stateless listener that only closes the dialog, so the single INSTANCE serves every dialog.
 */
final class DismissListener implements c.b {
  public static final DismissListener INSTANCE;

  DismissListener() {
  }

  @Override
  public final void a(b dialog, int index) {
    dialog.dismiss();
  }

  static {
    INSTANCE = new DismissListener();
  }
}
