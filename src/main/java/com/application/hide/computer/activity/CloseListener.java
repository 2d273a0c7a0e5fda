package com.application.hide.computer.activity;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

final class CloseListener implements c.b {
  public static final CloseListener INSTANCE = new CloseListener();

  @Override
  public final void a(b dialog, int which) {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
