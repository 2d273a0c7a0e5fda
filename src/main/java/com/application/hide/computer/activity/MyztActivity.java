/*
 * Home screen that lists the user's saved works. Once storage permission is granted, it fills a
 * SlideRecyclerView from ThemeModel.loadModels, with item taps opening IconsActivity and item
 * actions opening a delete confirmation. The add button runs the permission check again with
 * showCreate true, which shows a guide dialog or goes straight to a name dialog; a successful
 * creation adds the model to the list and opens IconsActivity. After each setup, add or delete,
 * updateEmptyView toggles the empty-state image. Views are looked up through findCachedView, which
 * caches findViewById results by id.
 */
package com.application.hide.computer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.application.hide.computer.App;
import com.application.hide.computer.R;
import com.application.hide.computer.ad.AdActivity;
import com.application.hide.computer.adapter.ThemeAdapter;
import com.application.hide.computer.base.BaseActivity;
import com.application.hide.computer.entity.ThemeModel;
import com.application.hide.computer.util.FileUtils;
import com.application.hide.computer.util.PermissionHelper;
import com.application.hide.computer.util.PrefsHelper;
import com.application.hide.computer.view.ConfirmDialog;
import com.application.hide.computer.view.InputDialog;
import com.application.hide.computer.view.SlideRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.MediaFileUtils;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.io.File;
import java.util.HashMap;

/**
 * 首页 - 我的作品
 */
public final class MyztActivity extends AdActivity {
    /**
     * Created lazily on the first create request; it holds the guide's showCount.
     */
    private PrefsHelper guidancePrefs;
    /**
     * Stays null until the first permission grant; several methods treat null as meaning there is
     * no list yet.
     */
    private ThemeAdapter themeAdapter;
    /**
     * A single name dialog is reused across add requests, so its listener is attached only once.
     */
    private InputDialog inputDialog;
    /**
     * Raw map from view id to view, filled by findCachedView.
     */
    private HashMap viewCache;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myzt;
    }

    // 按 id 查找 View 并缓存结果
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null lookup is cached too, but the next call still searches again, because a null from
        // get is treated as a miss.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(R.id.top_bar_main1)).setTitle("首页");
        ((QMUITopBarLayout) findCachedView(R.id.top_bar_main1)).addRightImageButton(R.mipmap.ic_main1_help, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AnkoInternals.internalStartActivity(MyztActivity.this, ThemeGuidanceActivity.class, new Pair[0]);
            }
        });
        ((QMUIAlphaImageButton) findCachedView(R.id.ib_main1_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MyztActivity.this.checkStoragePermission(true);
            }
        });
        // The first call passes false, so at startup it only sets up the list once permission is
        // granted and opens no create dialog.
        checkStoragePermission(false);
    }

    private final void showCreateDialog() {
        if (this.inputDialog == null) {
            InputDialog dialog = new InputDialog(this.activity);
            dialog.setInputListener(new InputDialog.InputListener() {
                @Override
                public final void onInput(InputDialog inputDialog, String name) {
                    BaseActivity target;
                    String message;
                    // An empty name is refused with a toast, and the dialog stays open.
                    if (name.length() == 0) {
                        target = MyztActivity.this.activity;
                        message = "请输入作品名称！";
                    } else {
                        // 1：作品已存在，2：创建成功
                        int result=FileUtils.createTheme(MyztActivity.this.activity, name);
                        // Any result other than 1 or 2 is reported as a creation failure; the
                        // dialog is dismissed only on success.
                        if (result!= 1){
                            if (result==2){
                                inputDialog.dismiss();
                                App app=App.getInstance();
                                File cacheThemeFile=app.getCacheThemeFile();
                                // The model is built from the app's cache theme directory path
                                // plus the entered name, and is passed to IconsActivity under
                                // "data".
                                ThemeModel model=ThemeModel.getModel(cacheThemeFile.getAbsolutePath(), name);
                                com.chad.library.adapter.base.BaseQuickAdapter adapter = MyztActivity.this.themeAdapter;
                                // The adapter is null if the list was never set up; in that case
                                // the new work is still opened.
                                if (adapter != null) {
                                    adapter.addData(model);
                                }
                                MyztActivity.this.updateEmptyView();
                                AnkoInternals.internalStartActivity(MyztActivity.this, IconsActivity.class, new Pair[]{TuplesKt.to("data", model)});
                                return;
                            }
                            target = MyztActivity.this.activity;
                            message = "创建失败";
                        }else {
                            target = MyztActivity.this.activity;
                            message = "作品已存在！";
                        }
                    }
                    Toast.makeText(target, message, Toast.LENGTH_LONG).show();
                }
            });
            this.inputDialog = dialog;
        }
        InputDialog inputDialog2 = this.inputDialog;
        if (inputDialog2 != null) {
            inputDialog2.show();
        }
    }

    private final void confirmDeleteTheme(ThemeModel themeModel) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.activity);
        builder.setMessage("确定删除此作品？");
        builder.addAction("取消", DismissClickListener.INSTANCE);
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                // The dialog closes before deletion, and a toast reports the outcome; on failure
                // the list is left unchanged.
                dialog.dismiss();
                if (MediaFileUtils.deleteFile(themeModel.getPath())) {
                    Toast.makeText(MyztActivity.this.activity, "删除成功！", Toast.LENGTH_LONG).show();
                    com.chad.library.adapter.base.BaseQuickAdapter adapter = MyztActivity.this.themeAdapter;
                    if (adapter != null) {
                        adapter.remove(themeModel);
                    }
                    MyztActivity.this.updateEmptyView();
                    return;
                }
                Toast.makeText(MyztActivity.this.activity, "删除失败！", Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }

    private final void checkStoragePermission(final boolean showCreate) {
        // Only onGranted is implemented here, so all work in this method depends on the permission
        // being granted.
        PermissionHelper.requestPermissions(this.activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // The list is built only on the first grant; later grants from the add button
                // reuse it.
                if (MyztActivity.this.themeAdapter == null) {
                    MyztActivity.this.setupRecycler();
                }
                // With showCreate false, this callback only makes sure the list exists.
                if (showCreate) {
                    if (MyztActivity.this.guidancePrefs == null) {
                        MyztActivity.this.guidancePrefs = new PrefsHelper(MyztActivity.this.context, "theme_guidance");
                    }
                    PrefsHelper prefs = MyztActivity.this.guidancePrefs;
                    // Once the stored showCount exceeds 3, the guide is skipped and the name
                    // dialog opens directly. ConfirmDialog counts its showings.
                    if (prefs.getInt("showCount", 0) > 3) {
                        MyztActivity.this.showCreateDialog();
                        return;
                    }
                    // On the guide path, the name dialog opens only if the user confirms the
                    // guide.
                    ConfirmDialog guideDialog = new ConfirmDialog(MyztActivity.this.context);
                    guideDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public final void onConfirm() {
                            MyztActivity.this.showCreateDialog();
                        }
                    });
                    guideDialog.show();
                }
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    private final void setupRecycler() {
        // Saved works are loaded only here; later creations and deletions change the adapter
        // directly instead of reloading.
        this.themeAdapter = new ThemeAdapter(ThemeModel.loadModels());
        ThemeAdapter adapter = this.themeAdapter;
        if (adapter != null) {
            adapter.setListener(new ThemeAdapter.ThemeClickListener() {
                @Override
                public void onThemeAction(ThemeModel themeModel) {
                    MyztActivity.this.confirmDeleteTheme(themeModel);
                }

                @Override
                public void onThemeClick(ThemeModel themeModel) {
                    AnkoInternals.internalStartActivity(MyztActivity.this, IconsActivity.class, new Pair[]{TuplesKt.to("data", themeModel)});
                }
            });
        }
        SlideRecyclerView slideRecyclerView = (SlideRecyclerView) findCachedView(R.id.recycler_main1);
        slideRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        slideRecyclerView.setAdapter(this.themeAdapter);
        // Runs after the adapter is attached, so the empty image matches the loaded count.
        updateEmptyView();
    }

    private final void updateEmptyView() {
        // Reads the adapter's current item count each time, so it stays correct after any add or
        // remove.
        ImageView imageView = (ImageView) findCachedView(R.id.iv_main1_empty);
        int visibility = View.VISIBLE;
        if (this.themeAdapter != null) {
            if (this.themeAdapter.getItemCount() > 0) {
                // The empty image hides only when the adapter holds items, and shows when it is
                // null or empty.
                visibility = View.GONE;
            }
        }
        imageView.setVisibility(visibility);
    }

}
