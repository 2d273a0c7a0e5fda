/*
 * Theme-bubble tab: it lists items from ThemePreviewAdapter and offers three actions (use a saved
 * work for a list item, create a work, open the theme list), each shown behind an interstitial ad.
 * A click only records its intent in pendingAction, plus selectedIndex for rows, and shows the ad;
 * onAdClosed then performs it. Using a work runs ThemeApplyTask on a worker thread, which passes
 * ThemeApplyResult to the UI thread, which either opens ThemeApplyActivity or calls applyTheme for
 * a second background copy. Views come from a per-fragment cache that is cleared with the view.
 */
package com.application.hide.computer.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.App;
import com.application.hide.computer.R;
import com.application.hide.computer.ViewIds;
import com.application.hide.computer.activity.IconsActivity;
import com.application.hide.computer.activity.ThemListActivity;
import com.application.hide.computer.activity.ThemeGuidanceActivity;
import com.application.hide.computer.ad.AdFragment;
import com.application.hide.computer.adapter.ThemePreviewAdapter;
import com.application.hide.computer.entity.Qpmodel;
import com.application.hide.computer.entity.ThemeModel;
import com.application.hide.computer.util.FileUtils;
import com.application.hide.computer.view.InputDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.MediaFileUtils;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class Tab3Frament extends AdFragment {
    /**
     * Maps a view id to the View found under getView(); it is created on the first lookup and
     * emptied in onDestroyView.
     */
    private HashMap viewCache;
    // 待执行行为：0 选择作品，1 新建作品，2 打开主题列表
    private int pendingAction = -1;
    private InputDialog themeDialog;
    /**
     * Adapter position of the row whose add button was tapped; importTheme reads it after the ad
     * closes and a work is picked, so it must still point at that row.
     */
    private int selectedIndex = -1;
    private ThemePreviewAdapter themeAdapter = new ThemePreviewAdapter();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void onFirstLoad() {
        ((QMUITopBarLayout) findViewCache(ViewIds.topBar)).setTitle("主题气泡");

        RecyclerView list = (RecyclerView) findViewCache(ViewIds.list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(themeAdapter);
        // Registers qibadd as the child view whose taps are reported to the listener below.
        themeAdapter.addChildClickViewIds(R.id.qibadd);
        themeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Both values are stored before the ad is shown so that onAdClosed can still read
                // them afterwards.
                selectedIndex = position;
                pendingAction = 0;
                Tab3Frament.callShowInterstitialAd(Tab3Frament.this);
            }
        });

        ((QMUIAlphaImageButton) findViewCache(ViewIds.qib7)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                pendingAction = 1;//新建主题待执行行为标记
                Tab3Frament.callShowInterstitialAd(Tab3Frament.this);
            }
        });
        ((QMUIAlphaImageButton) findViewCache(ViewIds.qib8)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                pendingAction = 2;
                Tab3Frament.callShowInterstitialAd(Tab3Frament.this);
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing the cache makes the next
        // findViewCache call look up the views of a recreated one.
        clearViewCache();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUITopBarLayout) findViewCache(ViewIds.topBar)).post(new Runnable() {
            @Override
            public final void run() {
                if (pendingAction != -1) {
                    switch(pendingAction) {
                        case 0:
                            Tab3Frament.callChooseTheme(Tab3Frament.this);
                            break;
                        case 1:
                            Tab3Frament.callCreateDialog(Tab3Frament.this);
                            break;
                        case 2:
                            // ThemListActivity is started with no extras.
                            Pair[] params = new Pair[0];
                            FragmentActivity fragmentActivity = Tab3Frament.this.requireActivity();
                            AnkoInternals.internalStartActivity(fragmentActivity, ThemListActivity.class, params);
                    }

                }
            }
        });
    }


    /**
     * Returns the view with this id from the fragment's current view and caches it. It returns
     * null without caching when there is no view yet, or none any more. An id that is not found
     * caches null, so it is searched again on the next call.
     */
    public View findViewCache(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    private void showCreateDialog() {
        // The dialog and its listener are built once and reused every time the dialog is opened
        // later.
        if (themeDialog == null) {
            themeDialog = new InputDialog(getContext());
            themeDialog.setInputListener(new InputDialog.InputListener() {
                @Override
                public void onInput(InputDialog dialog, String text) {
                    // Empty input keeps the dialog open and shows a prompt to enter a name.
                    if (!text.isEmpty()) {
                        int result = FileUtils.createTheme(Tab3Frament.this.getContext(), text);
                        // createTheme results: 1 means the work already exists, 2 means it was
                        // created, and anything else is a failure. Only 2 closes the dialog, so in
                        // the other cases the user can try another name.
                        if (result != 1) {
                            if (result != 2) {
                                Toast.makeText(Tab3Frament.this.getContext(), "创建失败", Toast.LENGTH_LONG).show();
                            } else {
                                dialog.dismiss();
                                App app = App.getInstance();
                                File cacheThemeFile = app.getCacheThemeFile();
                                // The model for the new work is built from App's cache theme file
                                // path plus the entered name, and is passed to IconsActivity as
                                // the extra "data".
                                ThemeModel model = ThemeModel.getModel(cacheThemeFile.getAbsolutePath(), text);
                                Pair[] params = new Pair[]{TuplesKt.to("data", model)};
                                FragmentActivity fragmentActivity = Tab3Frament.this.requireActivity();
                                AnkoInternals.internalStartActivity(fragmentActivity, IconsActivity.class, params);
                            }
                        } else {
                            Toast.makeText(Tab3Frament.this.getContext(), "作品已存在！", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(Tab3Frament.this.getContext(), "请输入作品名称！", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        InputDialog dialog = themeDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    private void showThemeChooser() {
        ArrayList<ThemeModel> data = ThemeModel.loadModels();

        // With no saved works, a notice with a single OK button is shown instead of an empty menu.
        if (data.isEmpty()) {
            QMUIDialog.MessageDialogBuilder messageBuilder = new QMUIDialog.MessageDialogBuilder(this.getContext());
            messageBuilder.setMessage("您还没有作品可以使用微信主题气泡哦~\n您可以先到首页创建~");
            messageBuilder.addAction("确定", DismissListener.INSTANCE);
            messageBuilder.show();
        } else {
            QMUIDialog.MenuDialogBuilder menuBuilder = new QMUIDialog.MenuDialogBuilder(this.getContext());
            menuBuilder.setTitle("选择作品");
            // which is used as an index into data, so the names must be listed in data's order;
            // the chosen model goes on to importTheme.
            menuBuilder.addItems(ThemeModel.getModelsName(data), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Tab3Frament.callImportTheme(Tab3Frament.this, data.get(which));
                }
            });
            menuBuilder.show();
        }
    }

    /**
     * Copies the work's theme.hwt on a new thread into the directory file App provides, naming it
     * after getNameEn(), then reports on the UI thread. Example: a model at /x/w with nameEn blue
     * copies /x/w/theme.hwt to <dir>/blue.hwt. The loading dialog shown by importTheme is
     * dismissed here in both outcomes.
     */
    private void applyTheme(ThemeModel model) {
        (new Thread(new Runnable() {
            @Override
            public final void run() {
                String themePath = model.getPath() + "/theme.hwt";
                App app = App.getInstance();
                File huaweiThemeFile = app.getHuaweiThemeFile();

                final boolean copied = MediaFileUtils.copyFile(themePath, huaweiThemeFile.getAbsolutePath() + "/" + model.getNameEn() + ".hwt");
                // A fragment detached while the copy ran has no activity left to report to.
                FragmentActivity activity = Tab3Frament.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Tab3Frament.callHideProgress(Tab3Frament.this);
                        Context context;
                        String message;
                        // On success, the guidance screen opens with isApply=true before the
                        // success toast is shown.
                        if (copied) {
                            Pair[] params = new Pair[]{TuplesKt.to("isApply", true)};
                            FragmentActivity fragmentActivity = Tab3Frament.this.requireActivity();
                            AnkoInternals.internalStartActivity(fragmentActivity, ThemeGuidanceActivity.class, params);
                            context = Tab3Frament.this.getActivity();
                            message = "使用成功！";
                        } else {
                            context = Tab3Frament.this.getActivity();
                            message = "使用失败，请稍后再试！";
                        }

                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        })).start();
    }

    /**
     * Uses the path of the row chosen before the ad (selectedIndex), not the path of the picked
     * work. An empty path stops here with no dialog or message. Otherwise the loading dialog stays
     * up until ThemeApplyResult or applyTheme dismisses it.
     */
    private void importTheme(ThemeModel model) {
        Qpmodel item = themeAdapter.getData().get(selectedIndex);
        String path = item.path;
        if (path.length() != 0) {
            this.showLoadingDialog("");
            (new Thread(new ThemeApplyTask(this, model, path))).start();
        }
    }

    /**
     * Accessors for the pending action and the selected row; the setters change what the next
     * onAdClosed or importTheme will use.
     */
    public final int getPendingAction() {
        return this.pendingAction;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final void setPendingAction(int action) {
        this.pendingAction = action;
    }

    // 供内部类和主题任务调用的静态桥接方法
    public static final void callCreateDialog(Tab3Frament fragment) {
        fragment.showCreateDialog();
    }

    /**
     * These bridges let ThemeApplyResult, which is a separate class, reach this fragment's private
     * methods.
     */
    public static final void callApplyTheme(Tab3Frament fragment, ThemeModel model) {
        fragment.applyTheme(model);
    }

    public static final void callChooseTheme(Tab3Frament fragment) {
        fragment.showThemeChooser();
    }

    public static final void callImportTheme(Tab3Frament fragment, ThemeModel model) {
        fragment.importTheme(model);
    }

    public static final void callHideProgress(Tab3Frament fragment) {
        fragment.dismissLoadingDialog();
    }

    public static final void callShowInterstitialAd(Tab3Frament fragment) {
        fragment.showInterstitialAd();
    }

}
