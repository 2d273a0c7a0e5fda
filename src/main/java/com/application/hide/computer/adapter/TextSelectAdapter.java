/*
 * Shows a list of strings with one row highlighted by color. setSelectedPosition stores the new
 * index and rebinds all rows so only that row stays highlighted.
 */
package com.application.hide.computer.adapter;

import com.application.hide.computer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TextSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition = 0;

    public TextSelectAdapter(List<String> data) {
        super(R.layout.item_sctv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Both branches set background and text color, because a recycled row keeps whatever the
        // previous binding set.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundResource(R.id.tv_name, R.color.itemselect);
            helper.setTextColorRes(R.id.tv_name, R.color.white);
        } else {
            helper.setBackgroundResource(R.id.tv_name, R.color.white);
            helper.setTextColorRes(R.id.tv_name, R.color.textc);
        }
        helper.setText(R.id.tv_name, item);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
