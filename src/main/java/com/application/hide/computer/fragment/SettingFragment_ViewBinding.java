package com.application.hide.computer.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.application.hide.computer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * A view binding.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Binds the two fields used by initViews and routes clicks from feedback, policy and
   * layoutPrivacy to one handler.
   */
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.qib_user_notice = c.c(source, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);

    View view;
    // All three listeners pass the clicked view on, so viewClick can dispatch on its id.
    view = c.b(source, R.id.feedback, "method 'viewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = c.b(source, R.id.policy, "method 'viewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = c.b(source, R.id.layoutPrivacy, "method 'viewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
      
  }
}
