/*
 * Shows a category list beside a three-column icon grid and, after an icon tap, opens ThActivity
 * with a matching path. Tapping a category stores its position in selectedCategory and loads that
 * category's icons. Tapping an icon stores its position in selectedIcon and calls
 * showInterstitialAd. onAdClosed posts openSelectedIcon, which picks the path group for
 * selectedCategory and passes the entry at selectedIcon as the "path" extra, so icon groups and
 * path groups are read with the same indices.
 */
package com.application.hide.computer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.application.hide.computer.R;
import com.application.hide.computer.activity.ThActivity;
import com.application.hide.computer.ad.AdFragment;
import com.application.hide.computer.adapter.StringChoiceAdapter;
import com.application.hide.computer.adapter.TabAdapter;
import com.application.hide.computer.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

public class HomeFrament extends AdFragment {

    @BindView(R.id.recycler_mb)
    RecyclerView recyclerMb;
    @BindView(R.id.recycler_sc)
    RecyclerView recyclerSc;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.iv)
    ImageView iv;

    StringChoiceAdapter categoryAdapter = new StringChoiceAdapter();
    TabAdapter iconAdapter = new TabAdapter();
    /**
     * Holds -1 until an icon has been tapped; set on each tap and read only by openSelectedIcon.
     */
    int selectedIcon = -1;
    /**
     * Starts at 0 to match the first icon group, which initViews loads last.
     */
    int selectedCategory = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {

        topBar.setTitle("首页");

        recyclerMb.setLayoutManager(new GridLayoutManager(activity, 1));
        recyclerMb.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                categoryAdapter.setSelectedPosition(position);
                selectedCategory = position;
                // Positions 0 to 3 load icon groups one to four; any other position leaves the
                // grid as it was, while selectedCategory still changes.
                switch (position) {
                    case 0:
                        iconAdapter.setList(FileUtils.getIconGroup1());
                        break;
                    case 1:
                        iconAdapter.setList(FileUtils.getIconGroup2());
                        break;
                    case 2:
                        iconAdapter.setList(FileUtils.getIconGroup3());
                        break;
                    case 3:
                        iconAdapter.setList(FileUtils.getIconGroup4());
                        break;
                }

            }
        });


        recyclerSc.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerSc.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedIcon = position;
                // Only the position is kept here; ThActivity is started from onAdClosed, not from
                // this tap.
                showInterstitialAd();
            }
        });

        iconAdapter.setList(FileUtils.getIconGroup1());

    }

    private void openSelectedIcon() {
        Intent intent = new Intent();
        intent.setClass(activity, ThActivity.class);

        ArrayList<Integer> data = null;
        switch (selectedCategory) {
            case 0:
                data = FileUtils.getPathGroup1();
                break;
            case 1:
                data = FileUtils.getPathGroup2();
                break;
            case 2:
                data = FileUtils.getPathGroup3();
                break;
            case 3:
                data = FileUtils.getPathGroup4();
                break;
        }

        // A selectedCategory outside 0 to 3 leaves data null, and then nothing is started.
        if (data != null) {
            // Example: with category 1 chosen and the third icon tapped, this puts
            // getPathGroup2().get(2).
            intent.putExtra("path", data.get(selectedIcon));
            startActivity(intent);
        }
    }

    @Override
    protected void onAdClosed() {
        // Posting to topBar queues openSelectedIcon on the main thread, to run after the current
        // callback returns.
        topBar.post(()-> openSelectedIcon());
    }
}
