/*
 * Shared base for fragments built on QMUIFragment. onCreateView inflates getLayoutId, binds views
 * with ButterKnife and calls initViews on every view creation, while onViewCreated calls
 * onFirstLoad only once per instance. It also forwards the permission-settings result to
 * onSystemPermissionReturn, unregisters from EventBus in onDestroy, and manages an info tip that
 * closes after one second plus a loading dialog.
 */
package com.application.hide.computer.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    // 是否第一次加载
    private boolean firstLoad = true;

    /**
     * Reassigned on each view creation from getActivity(), so it holds the host at the time the
     * view was last built.
     */
    protected FragmentActivity activity;

    @Override
    protected View onCreateView() {
        activity = getActivity();
        // Inflating with a null parent means layout attributes on the layout's root element are
        // not applied during inflation.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    protected void onViewCreated(View root) {
        super.onViewCreated(root);
        // This can run more than once; the flag limits onFirstLoad() to one call per fragment
        // instance. It is cleared only after onFirstLoad() returns, so if that throws, the call is
        // tried again.
        if (firstLoad) {
            onFirstLoad();
            firstLoad = false;
        }
    }

    protected abstract int getLayoutId();

    /**
     * Runs on every view creation, after binding, so setup placed here repeats whenever the view
     * is rebuilt.
     */
    protected void initViews() {
    }

    /**
     * Runs once per fragment instance, after the first view creation, which suits one-time data
     * loading.
     */
    protected void onFirstLoad() {
    }


    protected void onSystemPermissionReturn() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025: returning from the system permission settings
        if (requestCode == XXPermissions.REQUEST_CODE)
            onSystemPermissionReturn();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens in onDestroy, not when the view goes away, so a registered
        // fragment keeps receiving events while it has no view.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Both dialogs are cancelled and their references cleared so they do not outlive the
        // fragment.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    /**
     * Uses the info icon, where the activity's tip uses the failure icon, and builds the dialog on
     * getActivity().
     */
    protected void showTipDialog(View view, String message) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();
        // The tip closes itself after 1000 ms through a callback posted on the given view.
        view.postDelayed(() -> {
            dismissTipDialog();
        }, 1000);
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing())
            tipDialog.dismiss();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Each call dismisses an earlier loading dialog before replacing the reference.
     */
    protected void showLoadingDialog(String message) {
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

}
