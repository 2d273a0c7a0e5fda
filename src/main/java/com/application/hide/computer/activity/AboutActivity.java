/*
 * About screen: sets the title, adds a back button that closes the activity, and shows a fixed
 * version label.
 */
package com.application.hide.computer.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.application.hide.computer.R;
import com.application.hide.computer.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(view-> onBackClick(view));
        // The version text is written here as a literal, not read from the package.
        version.setText("V1.1");
    }

    private void onBackClick(View view) {
        finish();
    }
}
