/*
 * Shared base for activities. onCreate applies the status-bar style, plays the enter animation,
 * runs initBeforeView, inflates getLayoutId, binds views with ButterKnife and only then calls
 * init, so bound views are ready inside init. It also forwards the permission-settings result to
 * onSystemPermissionReturn, unregisters from EventBus on destroy, and owns two dialogs: a failure
 * tip that closes itself after one second and a loading dialog that subclasses show and dismiss.
 */
package com.application.hide.computer.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.application.hide.computer.R;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Both fields are set to this in onCreate, before initBeforeView, so subclasses can use them
     * from that hook onward.
     */
    protected BaseActivity activity;
    protected Context context;

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    /**
     * Runs before setContentView, so it is the place for setup that has to happen before the
     * layout is inflated.
     */
    protected void initBeforeView() {
    }

    @Override
    public void finish() {
        super.finish();
        // The back animation is applied after super.finish() so it replaces the default closing
        // transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses return false from isImmersive to get a non-translucent status bar in light
        // mode, with dark icons.
        if (isImmersive()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }

        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        initBeforeView();
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because ButterKnife looks up views in the inflated
        // content.
        ButterKnife.bind(this);
        init();
    }

    public boolean isImmersive() {
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected void onSystemPermissionReturn() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025: returning from the system permission settings
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onSystemPermissionReturn();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here spares subclasses that register with EventBus from doing it; the
        // check skips those that never registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Both dialogs are cancelled and their references cleared so they do not outlive the
        // activity.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Only the latest tip is held in tipDialog, and the timer posted on the given view dismisses
     * whichever tip tipDialog refers to after 1000 ms.
     */
    protected void showTipDelayed(View view, String message) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismisses an earlier loading dialog before replacing the reference.
     */
    protected void showLoadingDialog(String message) {
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

}
