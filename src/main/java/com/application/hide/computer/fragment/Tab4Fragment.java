/*
 * Quotes tab whose top bar gets a right-hand choose button. The button opens the media picker for
 * a single picture with request code 1, and the picker result is only checked for success. Its
 * views are bound through Tab4Fragment_ViewBinding, and closing an ad does nothing here.
 */
package com.application.hide.computer.fragment;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.application.hide.computer.R;
import com.application.hide.computer.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickMediaContract;
import com.quexin.pickmedialib.PickMediaParameter;
import com.quexin.pickmedialib.PickMediaResult;

public class Tab4Fragment extends AdFragment {
    @BindView(R.id.list)
    RecyclerView list;
    private ActivityResultLauncher<PickMediaParameter> resultLauncher;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("语录");
        topbar.addRightTextButton("选择", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launcher field is read at click time, so its assignment further down in
                // initViews is in place before any click can happen.
                ActivityResultLauncher<PickMediaParameter> launcher = Tab4Fragment.this.resultLauncher;
                PickMediaParameter parameter = new PickMediaParameter();
                parameter.picture();
                parameter.requestCode(1);
                launcher.launch(parameter);
            }
        });
        this.resultLauncher = registerForActivityResult(new PickMediaContract(), new ActivityResultCallback<PickMediaResult>() {
            @Override
            public void onActivityResult(PickMediaResult result) {
                result.isSuccess();
            }
        });
    }

    /**
     * Overrides the base hook with no action.
     */
    @Override
    protected void onAdClosed() {
    }
}
