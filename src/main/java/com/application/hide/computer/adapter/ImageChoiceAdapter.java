/*
 * Shows image resource ids as view backgrounds with a check mark on one row; setSelectedPosition
 * moves the mark and rebinds all rows.
 */
package com.application.hide.computer.adapter;

import com.application.hide.computer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ImageChoiceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedPosition = 0;

    public ImageChoiceAdapter(List<Integer> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setBackgroundResource(R.id.iv_item, item);
        // The check is hidden on every row whose adapter position differs from selectedPosition;
        // with the default 0 the first row starts checked.
        helper.setGone(R.id.iv_check, helper.getAdapterPosition() != selectedPosition);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

}
