/*
 * Connects SettingFragment's fields and click targets to views in the inflated layout; every
 * lookup throws if its id is missing, and qib_user_notice serves as both a bound field and a click
 * target.
 */
package com.application.hide.computer.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hide.computer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * A view binding.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Binds the two fields used by initViews and routes clicks from feedback, policy,
   * layoutPrivacy and qib_user_notice to one handler.
   */
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.qib_user_notice = Utils.findRequiredViewAsType(source, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);

    View view;
    // All four listeners pass the clicked view on, so viewClick can dispatch on its id.
    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    // DebouncingOnClickListener shares one enabled flag across its instances and clears it with a
    // post, so a second tap landing before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // The toggle view is already bound as a field, and this listener sends its clicks to
    // viewClick's toggle branch.
    view = Utils.findRequiredView(source, R.id.qib_user_notice, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  /**
   * Leaves the fields and listeners in place; nothing is detached.
   */
  @Override
  public void unbind() {
      
  }
}
