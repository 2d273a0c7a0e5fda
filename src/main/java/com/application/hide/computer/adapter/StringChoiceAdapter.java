/*
 * Renders the strings from FileUtils.getTextOptions() as selectable chips, one highlighted at a
 * time. setSelectedPosition stores the new index and rebinds all rows so the old chip loses its
 * highlight.
 */
package com.application.hide.computer.adapter;

import com.application.hide.computer.R;
import com.application.hide.computer.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StringChoiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition = 0;

    public StringChoiceAdapter() {
        super(R.layout.item_sctv, FileUtils.getTextOptions());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Both branches set background and text color, because a recycled row keeps whatever the
        // previous binding set.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.a_bg_check);
            helper.setTextColorRes(R.id.tv_name, R.color.white);
        } else {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.a_bg_uncheck);
            helper.setTextColorRes(R.id.tv_name, R.color.textc);
        }
        // Trimming affects only the displayed text; the strings in the data list keep any
        // surrounding whitespace.
        helper.setText(R.id.tv_name, item.trim());
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
