/*
 * Test screen with four buttons that each open the media picker through one launcher registered in
 * onAttach. The choices are one picture, or up to nine pictures, videos or audio files, tagged
 * with request codes 1 to 4. The result callback switches on that code and shows a tip dialog over
 * the top bar: the first picked path for code 1, or the picked count otherwise. Views are reached
 * through a per-fragment cache that onDestroyView empties.
 */
package com.application.hide.computer.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.application.hide.computer.R;
import com.application.hide.computer.ViewIds;
import com.application.hide.computer.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickMediaContract;
import com.quexin.pickmedialib.PickMediaParameter;
import com.quexin.pickmedialib.PickMediaResult;

import java.util.HashMap;

public final class TestFragment extends BaseFragment {

    /**
     * Maps a view id to the View under getView(); it is built lazily and cleared when the view is
     * destroyed.
     */
    private HashMap viewCache;
    private ActivityResultLauncher<PickMediaParameter> pickLauncher;


    /**
     * Left empty, because the buttons are wired in onFirstLoad instead.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void onFirstLoad() {
        ((QMUITopBarLayout)this.findViewCache(ViewIds.topBar)).setTitle(R.string.app_name);
        ((Button)this.findViewCache(ViewIds.radioButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The null check skips the click if onAttach has not yet registered the launcher.
                ActivityResultLauncher launcher = TestFragment.getPickLauncher(TestFragment.this);
                if (launcher != null) {
                    PickMediaParameter parameter = new PickMediaParameter();
                    parameter.picture();
                    parameter.requestCode(1);
                    launcher.launch(parameter);
                }
            }
        });
        ((Button)this.findViewCache(ViewIds.checkBox)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActivityResultLauncher launcher = TestFragment.getPickLauncher(TestFragment.this);
                if (launcher != null) {
                    PickMediaParameter parameter = new PickMediaParameter();
                    parameter.picture();
                    // Up to nine pictures; request code 2 tells the callback to report a count.
                    parameter.max(9);
                    parameter.requestCode(2);
                    launcher.launch(parameter);
                }
            }
        });
        ((Button)this.findViewCache(ViewIds.button0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActivityResultLauncher launcher = TestFragment.getPickLauncher(TestFragment.this);
                if (launcher != null) {
                    PickMediaParameter parameter = new PickMediaParameter();
                    // Videos instead of pictures, with request code 3; the audio button below uses
                    // code 4.
                    parameter.video();
                    parameter.max(9);
                    parameter.requestCode(3);
                    launcher.launch(parameter);
                }
            }
        });
        Button audioButton = (Button)this.findViewCache(ViewIds.button1);
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ActivityResultLauncher launcher = TestFragment.getPickLauncher(TestFragment.this);
                if (launcher != null) {
                    PickMediaParameter parameter = new PickMediaParameter();
                    parameter.audio();
                    parameter.max(9);
                    parameter.requestCode(4);
                    launcher.launch(parameter);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach because the Activity Result API requires registration before the
        // fragment passes its created state, and registering later throws.
        this.pickLauncher = this.registerForActivityResult(new PickMediaContract(), new ActivityResultCallback<PickMediaResult>() {
            @Override
            public final void onActivityResult(PickMediaResult result) {
                String text;
                // A cancelled or failed pick shows nothing.
                if (result.isSuccess()) {
                    switch (result.getRequestCode()) {
                        case 1:
                            QMUITopBarLayout topBar = (QMUITopBarLayout)TestFragment.this.findViewCache(ViewIds.topBar);
                            // Code 1 asks for a single pick, so only the first result's path is
                            // shown.
                            MediaModel item = result.getResultData().get(0);
                            TestFragment.showTip(TestFragment.this, topBar, item.getPath());
                            break;
                        case 2:
                            // Example: picking three pictures shows "选择了3张图片" ("selected 3
                            // pictures").
                            text = "选择了" + result.getResultData().size() + "张图片";
                            TestFragment.showTip(TestFragment.this, TestFragment.this.findViewCache(ViewIds.topBar), text);
                            break;
                        case 3:
                            text = "选择了" + result.getResultData().size() + "个视频";
                            TestFragment.showTip(TestFragment.this, TestFragment.this.findViewCache(ViewIds.topBar), text);
                            break;
                        case 4:
                            text = "选择了" + result.getResultData().size() + "个音频";
                            TestFragment.showTip(TestFragment.this, TestFragment.this.findViewCache(ViewIds.topBar), text);
                    }

                }

            }
        });
    }

    /**
     * Static bridge that lets the anonymous callbacks call showTipDialog on the fragment.
     */
    public static final void showTip(TestFragment fragment, View view, String text) {
        fragment.showTipDialog(view, text);
    }

    public static final ActivityResultLauncher getPickLauncher(TestFragment fragment) {
        return fragment.pickLauncher;
    }

    /**
     * Same caching as in Tab3Frament: a cache hit is returned, otherwise the view is looked up
     * under getView() and stored. It returns null without caching when there is no view, and a
     * missing id is searched again on each call.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views of the destroyed hierarchy so that a recreated view is looked up afresh.
        this.clearViewCache();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }


}
