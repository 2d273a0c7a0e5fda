/*
 * Lists the user's saved themes and lets them add, open or delete one. Both the initial load and
 * the top-bar add button go through checkStoragePermission. Its grant callback builds the list
 * once and, for the add button only, shows the name dialog, preceded by a confirm dialog while the
 * stored showCount is 3 or less. A created theme is appended to the list and opened in
 * IconsActivity. Tapping a row also opens it there, while the row's action asks for confirmation
 * before deleting the theme's file and removing the row.
 */
package com.application.hide.computer.activity;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.App;
import com.application.hide.computer.R;
import com.application.hide.computer.ViewIds;
import com.application.hide.computer.ad.AdActivity;
import com.application.hide.computer.adapter.ThemeAdapter;
import com.application.hide.computer.entity.ThemeModel;
import com.application.hide.computer.util.FileUtils;
import com.application.hide.computer.util.PermissionHelper;
import com.application.hide.computer.util.PrefsHelper;
import com.application.hide.computer.view.ConfirmDialog;
import com.application.hide.computer.view.InputDialog;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.MediaFileUtils;

import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

/**
 * 我的主题界面
 */
public final class ThemListActivity extends AdActivity {

    /**
     * Null until the first permission grant builds it in loadThemes.
     */
    private ThemeAdapter themeAdapter;

    /**
     * Created on first use and then reused, so its input listener is attached only once.
     */
    private InputDialog inputDialog;

    /**
     * Opened lazily on the first add request, backed by the theme_guidance preferences.
     */
    private PrefsHelper prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_them_list;
    }

    @Override
    protected void init() {

        ((QMUITopBarLayout) findCachedView(ViewIds.themeTopBar)).setTitle("我的主题");
        ((QMUITopBarLayout) findCachedView(ViewIds.themeTopBar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        ((QMUITopBarLayout) findCachedView(ViewIds.themeTopBar)).addRightTextButton("添加", R.id.top_bar_right_text).setOnClickListener(v -> checkStoragePermission(true));
        // Called with false so that opening the screen only loads the list, without the add
        // dialogs.
        checkStoragePermission(false);
    }


    /**
     * 显示添加主题弹窗
     */
    private void showCreateDialog() {
        if (inputDialog == null) {
            InputDialog createDialog = new InputDialog(activity);
            createDialog.setInputListener(new InputDialog.InputListener() {

                @Override
                public void onInput(final InputDialog dialog, final String text) {
                    // An empty name keeps the dialog open and shows a prompt.
                    if (text.length() == 0) {
                        Toast.makeText(activity, "请输入作品名称！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // createTheme returns 2 on success, 1 when the name is already taken and
                    // anything else on failure; only success dismisses the dialog and continues.
                    int code = FileUtils.createTheme(activity, text);
                    if (code == 1) {
                        Toast.makeText(activity, "作品已存在！", Toast.LENGTH_LONG).show();
                        return;
                    } else if (code == 2) {
                        dialog.dismiss();
                    } else {
                        Toast.makeText(activity, "创建失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The same model is added to the list and passed to IconsActivity as the data
                    // extra.
                    ThemeModel model = ThemeModel.getModel(App.getInstance().getCacheThemeFile().getAbsolutePath(), text);
                    if (themeAdapter != null) {
                        themeAdapter.addData(model);
                    }
                    AnkoInternals.internalStartActivity(ThemListActivity.this, IconsActivity.class, new kotlin.Pair[]{TuplesKt.to("data", model)});
                }

            });
            inputDialog = createDialog;
        }
        if (inputDialog != null) {
            inputDialog.show();
        }
    }

    /**
     * 显示删除弹窗
     *
     * @param model model
     */
    private void showDeleteDialog(final ThemeModel model) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("确定删除此作品？");
        // Cancel only dismisses; confirm dismisses first and then deletes.
        builder.addAction("取消", DismissListener.INSTANCE);
        builder.addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {

            @Override
            public final void onClick(final QMUIDialog dialog, final int index) {
                dialog.dismiss();
                // The row is removed only if the file deletion reports success, so a failed delete
                // leaves the row in place.
                boolean deleted = MediaFileUtils.deleteFile(model.getPath());
                if (deleted) {
                    Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show();
                    if (themeAdapter != null) {
                        themeAdapter.remove(model);
                    }
                } else {
                    Toast.makeText(activity, "删除失败！", Toast.LENGTH_LONG).show();
                }
            }

        });
        builder.show();
    }

    /**
     * 检查存储权限
     *
     * @param showGuidance 授权后是否继续添加主题
     */
    private void checkStoragePermission(final boolean showGuidance) {
        // Each add tap requests the permission again before acting, so the list and the dialogs
        // appear only after a grant.
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {

            @Override
            public final void onGranted() {
                // This guard stops repeated grants from rebuilding the adapter and losing rows
                // added since.
                if (themeAdapter == null) {
                    loadThemes();
                }
                if (showGuidance) {
                    if (prefs == null) {
                        prefs = new PrefsHelper(context, "theme_guidance");
                    }
                    int showCount = prefs.getInt("showCount",0);
                    // Example: a stored count of 4 or more goes straight to the name dialog, while
                    // 0 to 3 first show the confirm dialog, whose confirm then opens it.
                    if (showCount > 3) {
                        showCreateDialog();
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(context);
                        dialog.setConfirmListener(() -> showCreateDialog());
                        dialog.show();
                    }
                }
            }

        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * 加载我的主题列表
     */
    private void loadThemes() {
        // Models are read once here; later changes reach the list only through addData and remove.
        themeAdapter = new ThemeAdapter(ThemeModel.loadModels());
        if (themeAdapter != null) {
            themeAdapter.setListener(new ThemeAdapter.ThemeClickListener() {

                @Override
                public void onThemeAction(final ThemeModel item) {
                    showDeleteDialog(item);
                }

                @Override
                public void onThemeClick(final ThemeModel item) {
                    AnkoInternals.internalStartActivity(ThemListActivity.this, IconsActivity.class, new kotlin.Pair[]{TuplesKt.to("data", item)});
                }

            });
        }
        ((RecyclerView) findCachedView(ViewIds.list)).setLayoutManager(
                new LinearLayoutManager(activity));
        ((RecyclerView) findCachedView(ViewIds.list)).setAdapter(themeAdapter);
    }


    private HashMap viewCache;

    /**
     * Same per-id memo as the other screens: the map is created lazily, and a missing view stays
     * null and is searched for again each time.
     */
    public View findCachedView(int id) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

}
