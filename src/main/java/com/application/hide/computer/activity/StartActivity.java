/*
 * Entry screen that puts the agreement dialog in front of the launcher. When showIfNeeded reports
 * that it displayed the dialog, its callbacks decide what happens: agreeing opens LauncherActivity
 * and disagreeing just closes. Otherwise LauncherActivity opens at once. Either path finishes this
 * activity.
 */
package com.application.hide.computer.activity;

import android.content.Intent;

import com.application.hide.computer.R;
import com.application.hide.computer.base.BaseActivity;
import com.application.hide.computer.view.AgreementDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        boolean isShow = AgreementDialog.showIfNeeded(this, new AgreementDialog.AgreementCallback() {
            @Override
            public void onAgree() {
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
        if (!isShow) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
