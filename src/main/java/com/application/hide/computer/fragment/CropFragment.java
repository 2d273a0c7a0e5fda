/*
 * Runs the crop panel's controls: a close button that calls hideEditPanel, a reset button that
 * calls cancelEdit, and a four-column grid of ratios from FileUtils.getCropRatios. Tapping a ratio
 * moves the highlight and, for the first four positions, sets a crop mode on the activity. Every
 * view here is looked up through getCachedView, whose map is emptied in onDestroyView so that a
 * recreated layout is searched afresh.
 */
package com.application.hide.computer.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.R;
import com.application.hide.computer.ViewIds;
import com.application.hide.computer.activity.HbActivity;
import com.application.hide.computer.adapter.CropAdapter;
import com.application.hide.computer.base.BaseFragment;
import com.application.hide.computer.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.yyx.beautifylib.view.CropImageView;

import java.util.HashMap;

/**
 * Crop panel for HbActivity. The activity is kept from the constructor, and taken again on attach
 * when the host recreates the panel, so the buttons and ratio picks call it directly.
 */
public final class CropFragment extends BaseFragment {
    /**
     * Set by the one-argument constructor and replaced in onAttach; the cast there throws
     * ClassCastException if the host is not an HbActivity.
     */
    private HbActivity activity;
    /**
     * Raw map from boxed view id to the View found for it; created on first lookup and emptied,
     * not dropped, when the view is destroyed.
     */
    private HashMap viewCache;

    public CropFragment() {
        super();
    }

    public CropFragment(HbActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (HbActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop;
    }

    @Override
    protected void onFirstLoad() {
        ((QMUIAlphaImageButton) getCachedView(ViewIds.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                activity.hideEditPanel();
            }
        });
        ((QMUIAlphaImageButton) getCachedView(ViewIds.btnReset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                activity.cancelEdit();
            }
        });
        // The grid shows as many items as getCropRatios returns, but only positions 0 to 3 have a
        // crop mode below.
        final CropAdapter cropAdapter = new CropAdapter(FileUtils.getCropRatios());
        RecyclerView rv = (RecyclerView) CropFragment.this.getCachedView(ViewIds.recyclerRatio);
        // Four columns, vertical, not reversed.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        rv.setAdapter(cropAdapter);
        cropAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The highlight moves before the switch, so a position past 3, which sets no mode,
                // still shows as selected.
                cropAdapter.setSelectedPosition(position);
                // Position maps to mode by index: tapping position 2 calls setCropMode with
                // RATIO_3_4, and position 3 calls it with RATIO_16_9.
                switch (position) {
                    case 0:
                        activity.setCropMode(CropImageView.CropMode.RATIO_1_1);
                        break;
                    case 1:
                        activity.setCropMode(CropImageView.CropMode.RATIO_4_3);
                        break;
                    case 2:
                        activity.setCropMode(CropImageView.CropMode.RATIO_3_4);
                        break;
                    case 3:
                        activity.setCropMode(CropImageView.CropMode.RATIO_16_9);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the map would keep views of the destroyed layout and hand them back after
        // the view is recreated.
        CropFragment.this.clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        // Null when no lookup has happened yet, so there is nothing to clear.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Finds a view by id once and keeps it for later lookups.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View) this.viewCache.get(Integer.valueOf(id));
        // A null entry, whether absent or stored for an id the layout lacks, triggers a fresh
        // findViewById on each call.
        if (cached == null) {
            View view = getView();
            // Before the view exists, or after it is gone, this returns null and caches nothing.
            if (view == null) {
                return null;
            }
            cached = view.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cached);
        }
        return cached;
    }
}
