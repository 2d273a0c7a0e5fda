/*
 * Help screen whose title and first prompt depend on the isApply extra. When it is true, the
 * screen sets the applied title and opens a one-button message dialog that closes itself; when it
 * is false or missing, only the help title is set. The back button finishes the screen.
 */
package com.application.hide.computer.activity;

import android.view.View;

import com.application.hide.computer.R;
import com.application.hide.computer.ViewIds;
import com.application.hide.computer.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.HashMap;

/**
 * 主题引导界面
 */
public final class ThemeGuidanceActivity extends BaseActivity {

    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_guidance;
    }

    @Override
    protected void init() {

        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());

        // Defaults to false, so launches without the extra show the plain help page.
        boolean isApply = getIntent().getBooleanExtra("isApply", false);
        QMUITopBarLayout topBar = (QMUITopBarLayout) findCachedView(ViewIds.topBar);
        if (isApply) {
            topBar.setTitle("应用成功");
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setMessage("应用成功，接下来按照页面的步骤进行操作吧~");
            builder.addAction("确定", CloseListener.INSTANCE);
            builder.create().show();
        } else {
            topBar.setTitle("帮助");
        }
    }

    /**
     * Caches views by id in a lazily made map; null lookups are stored but retried on the next
     * call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
