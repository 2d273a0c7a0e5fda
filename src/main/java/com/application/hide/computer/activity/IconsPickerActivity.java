/*
 * Icon picker that ends by returning a file path under the "iconPath" extra with RESULT_OK. With
 * the "isMask" extra it shows eight built-in mask icons in a grid; otherwise it shows five
 * category pages, each an IconsPickerFragment given a category number and this activity. A top-bar
 * button instead asks for storage permission and opens a gallery picker, whose first result is
 * returned the same way. Built-in icons are first saved as image files, so both sources yield a
 * path.
 */
package com.application.hide.computer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.App;
import com.application.hide.computer.R;
import com.application.hide.computer.ad.AdActivity;
import com.application.hide.computer.adapter.FragmentListPagerAdapter;
import com.application.hide.computer.adapter.IconPickerAdapter;
import com.application.hide.computer.base.BaseFragment;
import com.application.hide.computer.fragment.IconsPickerFragment;
import com.application.hide.computer.util.PermissionHelper;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.quexin.pickmedialib.ImageUtils;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickMediaContract;
import com.quexin.pickmedialib.PickMediaParameter;
import com.quexin.pickmedialib.PickMediaResult;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class IconsPickerActivity extends AdActivity {
    /**
     * Stays null until init registers it; pickFromGallery skips the launch while it is null.
     */
    private ActivityResultLauncher<PickMediaParameter> pickLauncher;
    /**
     * Created on first use by findCachedView and keyed by view id.
     */
    private HashMap viewCache;

    /**
     * Builds a new list on each call: eight mask resource ids, which the grid shows in this order.
     */
    private final ArrayList<Integer> getMaskIcons() {
        return CollectionsKt.arrayListOf(Integer.valueOf(R.mipmap.ic_mask01),
                Integer.valueOf(R.mipmap.ic_mask02),
                Integer.valueOf(R.mipmap.ic_mask03),
                Integer.valueOf(R.mipmap.ic_mask04),
                Integer.valueOf(R.mipmap.ic_mask05),
                Integer.valueOf(R.mipmap.ic_mask06),
                Integer.valueOf(R.mipmap.ic_mask07),
                Integer.valueOf(R.mipmap.ic_mask08));
    }

    private final void pickFromGallery() {
        // The callback runs only after the permission is granted; it then asks for pictures with
        // request code 1.
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public final void onGranted() {
                ActivityResultLauncher<PickMediaParameter> launcher = pickLauncher;
                if (launcher != null) {
                    PickMediaParameter options = new PickMediaParameter();
                    options.picture();
                    options.requestCode(1);
                    launcher.launch(options);
                }
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int id) {
        // A null from findViewById is stored but reads back as null, so an id with no view is
        // searched again on every call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Passes the decoded resource and the app's Pictures path to ImageUtils.saveBitmap and returns
     * the path it gives as "iconPath".
     */
    public final void returnIconResult(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        App app = App.getInstance();
        // getPicturesAppPath only builds the folder path under Pictures and does not create that
        // folder.
        String imgPath = ImageUtils.saveBitmap(this, bitmap, app.getPicturesAppPath());
        Intent intent = new Intent();
        intent.putExtra("iconPath", imgPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icons_picker;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(R.id.top_bar)).setTitle("选择图标");
        ((QMUITopBarLayout) findCachedView(R.id.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            // The back button finishes without setting a result, so the caller receives
            // RESULT_CANCELED.
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(R.id.top_bar)).addRightImageButton(R.mipmap.ic_icons_gallery, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                pickFromGallery();
            }
        });
        // isMask swaps the category tabs for a 4-column grid of mask icons.
        if (getIntent().getBooleanExtra("isMask", false)) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_icons_picker);
            linearLayout.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_icons_picker);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter gets a fresh list from getMaskIcons, and the click handler reads ids
            // back from that adapter's data.
            IconPickerAdapter adapter = new IconPickerAdapter(getMaskIcons());
            adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> quickAdapter, View itemView, int position) {
                    // position indexes the adapter's data, so tapping the third cell returns the
                    // resource id R.mipmap.ic_mask03.
                    returnIconResult(adapter.getData().get(position));
                }
            });
            // With eight masks the grid has two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView.setAdapter(adapter);
        } else {
            // Category numbers 1 to 5 line up index by index with the five titles below.
            ArrayList<BaseFragment> fragments = CollectionsKt.arrayListOf(new BaseFragment[]{new IconsPickerFragment(1, this), new IconsPickerFragment(2, this), new IconsPickerFragment(3, this), new IconsPickerFragment(4, this), new IconsPickerFragment(5, this)});
            ArrayList<String> titles = CollectionsKt.arrayListOf("明星", "游戏", "动漫", "美女", " 拼图");
            QMUIViewPager viewPager = (QMUIViewPager) findCachedView(R.id.vp_icons_picker);
            FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            ((TabLayout) findCachedView(R.id.tab_icons_picker)).setupWithViewPager((QMUIViewPager) findCachedView(R.id.vp_icons_picker));
        }
        // AndroidX requires this registration before the activity is started; until this line
        // runs, pickLauncher is null.
        this.pickLauncher = registerForActivityResult(new PickMediaContract(), new ActivityResultCallback<PickMediaResult>() {
            @Override
            public final void onActivityResult(PickMediaResult it) {
                // When it.isSuccess() is false nothing is returned and the screen stays open.
                if (it.isSuccess()) {
                    Intent intent = new Intent();
                    // Only the first picked item is used, and its path goes out under the same
                    // "iconPath" key as the built-in icons.
                    MediaModel picked = it.getResultData().get(0);
                    intent.putExtra("iconPath", picked.getPath());
                    IconsPickerActivity.this.setResult(RESULT_OK, intent);
                    IconsPickerActivity.this.finish();
                }
            }
        });
    }
}
