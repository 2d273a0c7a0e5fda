package com.application.hide.computer.adapter;

import com.application.hide.computer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Marks the row whose position equals selectedPosition; with the default 3, the fourth item
 * (index 3) shows the check.
 */
public class ImageCountAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedPosition = 3;

    public ImageCountAdapter(List<Integer> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
        // Hidden on every other row, so recycled views never keep a stale mark.
        helper.setGone(R.id.iv_check, getItemPosition(item) != selectedPosition);
    }

    /**
     * Rebinds all rows so the mark moves with the new value.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

}
