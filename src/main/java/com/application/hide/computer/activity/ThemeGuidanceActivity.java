package com.application.hide.computer.activity;

import android.view.View;

import com.application.hide.computer.R;
import com.application.hide.computer.ViewIds;
import com.application.hide.computer.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.b;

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

        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).q().setOnClickListener(v -> finish());

        boolean isApply = getIntent().getBooleanExtra("isApply", false);
        QMUITopBarLayout topBar = (QMUITopBarLayout) findCachedView(ViewIds.topBar);
        if (isApply) {
            topBar.v("应用成功");
            b.d_2 builder = new b.d_2(activity);
            builder.A("应用成功，接下来按照页面的步骤进行操作吧~");
            builder.c("确定", CloseListener.INSTANCE);
            builder.f().show();
        } else {
            topBar.v("帮助");
        }
    }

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
