/*
 * Material browser with a vertical category list and a three-column grid of items for the selected
 * category. Tapping a category moves its highlight and reloads the grid from
 * FileUtils.getMaterials. Tapping an item either returns the category position and item index to
 * the caller (flagtype 2) or opens HbActivity with them. The current category index is held in
 * position, which init seeds from the pos extra and each category tap updates.
 */
package com.application.hide.computer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.R;
import com.application.hide.computer.ViewIds;
import com.application.hide.computer.ad.AdActivity;
import com.application.hide.computer.adapter.HomeAdapter;
import com.application.hide.computer.adapter.TextSelectAdapter;
import com.application.hide.computer.util.DimensionUtil;
import com.application.hide.computer.util.FileUtils;
import com.application.hide.computer.view.DividerDecoration;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 素材界面
 */
public final class SuckActivity extends AdActivity {

    /**
     * Mode read from the flagtype extra: 2 hands the pick back as an activity result, and any
     * other value opens HbActivity.
     */
    private int flagType = 1;

    /**
     * Index of the selected category; it is also sent as pos with each picked item.
     */
    private int position;

    private HomeAdapter cardAdapter;

    /**
     * Built with an empty list before init so it can be attached to the grid and filled later by
     * setPosition.
     */
    public SuckActivity() {
        cardAdapter = new HomeAdapter(new ArrayList<>());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_suck;
    }

    @Override
    protected void init() {

        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("素材");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        ArrayList<String> list = FileUtils.getCategories();
        final TextSelectAdapter textAdapter = new TextSelectAdapter(list);
        ((RecyclerView) findCachedView(ViewIds.recyclerMb)).setLayoutManager(
                new LinearLayoutManager(activity,
                        LinearLayoutManager.VERTICAL,
                        false));
        ((RecyclerView) findCachedView(ViewIds.recyclerMb)).setAdapter(textAdapter);
        flagType = getIntent().getIntExtra("flagtype", 1);
        ((RecyclerView) findCachedView(ViewIds.recyclerMb)).addItemDecoration(
                new DividerDecoration(activity,
                        LinearLayoutManager.VERTICAL, DimensionUtil.dp2px(activity, 10f),
                        getResources().getColor(R.color.white)
                ));
        textAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public final void onItemClick(final com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, final View view, final int categoryPosition) {
                textAdapter.setSelectedPosition(categoryPosition);
                selectPosition(SuckActivity.this, categoryPosition);
            }
        });
        ((RecyclerView) findCachedView(ViewIds.recyclerSc)).setLayoutManager(
                new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL,
                        false));
        ((RecyclerView) findCachedView(ViewIds.recyclerSc)).setAdapter(cardAdapter);
        cardAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public final void onItemClick(final com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, final View view, final int stickerPosition) {
                // Example: launched with flagtype 2 and pos 3, tapping the fifth item returns flag
                // 4 and pos 3 with RESULT_OK and closes the screen.
                if (getFlagType(SuckActivity.this) == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", stickerPosition);
                    intent.putExtra("pos", getPosition(SuckActivity.this));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    AnkoInternals.internalStartActivity(SuckActivity.this, HbActivity.class
                            , new Pair[]{TuplesKt.to("type", 1)
                            , TuplesKt.to("pos", getPosition(SuckActivity.this))
                            , TuplesKt.to("flag", stickerPosition)
                    });
                }
            }

        });
        // Initial category comes from the caller, defaulting to 0; the highlight and the grid are
        // both set to it before any tap.
        position = getIntent().getIntExtra("pos", 0);
        textAdapter.setSelectedPosition(position);
        setPosition(position);

        loadBannersIfDue((FrameLayout) findCachedView(ViewIds.firstAdContainer),
                (FrameLayout) findCachedView(ViewIds.secondAdContainer));
    }

    /**
     * Stores the index and replaces the whole grid list with that category's materials.
     */
    private final void setPosition(final int position) {
        this.position = position;
        cardAdapter.setList(FileUtils.getMaterials(position));
    }

    /**
     * These static accessors let the anonymous listeners read and change the activity's private
     * state through an explicit instance.
     */
    public static final int getFlagType(final SuckActivity activity) {
        return activity.flagType;
    }

    public static final int getPosition(final SuckActivity activity) {
        return activity.position;
    }

    public static final void selectPosition(final SuckActivity activity, final int position) {
        activity.setPosition(position);
    }


    private HashMap viewCache;

    /**
     * Looks each view up once per id and memoizes it in a lazily created map keyed by the boxed
     * id. A null result is stored too but counts as a miss, so an absent view is searched for
     * again on each call.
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
