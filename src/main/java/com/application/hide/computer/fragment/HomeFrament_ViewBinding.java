/*
 * Assigns HomeFrament's four view fields from the inflated layout; each lookup throws if its id is
 * missing or the view has the wrong type.
 */
package com.application.hide.computer.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.hide.computer.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * A view binding.
 */
public class HomeFrament_ViewBinding implements Unbinder {
  public HomeFrament_ViewBinding(HomeFrament target, View source) {
    target.topBar =  Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.iv =  Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.recyclerMb = Utils.findRequiredViewAsType(source, R.id.recycler_mb, "field 'recyclerMb'", RecyclerView.class);
    target.recyclerSc = Utils.findRequiredViewAsType(source, R.id.recycler_sc, "field 'recyclerSc'", RecyclerView.class);
  }

  /**
   * Does nothing, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
      
  }
}
