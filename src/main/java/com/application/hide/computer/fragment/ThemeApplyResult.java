/*
 * Runs on the UI thread after ThemeApplyTask has written the work's theme file. A model with an
 * empty getNameEn() hides the loading dialog and opens ThemeApplyActivity with the model as the
 * extra "data". Otherwise applyTheme takes over, and it hides the dialog once its copy finishes.
 */
package com.application.hide.computer.fragment;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.application.hide.computer.activity.ThemeApplyActivity;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ThemeApplyResult implements Runnable {
  public ThemeApplyResult(ThemeApplyTask task) {
    super();
    this.task = task;
  }

  @Override
  public final void run() {
    if (TextUtils.isEmpty(this.task.model.getNameEn())) {
      Tab3Frament.callHideProgress(this.task.fragment);
      Pair[] params = new Pair[]{TuplesKt.to("data", this.task.model)};
      FragmentActivity fragmentActivity = this.task.fragment.requireActivity();
      AnkoInternals.internalStartActivity(fragmentActivity, ThemeApplyActivity.class, params);

    } else {
      Tab3Frament.callApplyTheme(this.task.fragment, this.task.model);
    }
  }

  final ThemeApplyTask task;
}
