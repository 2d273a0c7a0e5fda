package com.application.hide.computer.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

final class DismissListener implements c.b {
  public static final DismissListener INSTANCE = new DismissListener();

  @Override
  public final void a(final b dialog, final int p1) {
    dialog.dismiss();
  }
}
