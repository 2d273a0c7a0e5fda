/*
 * Shows crop-shape icons, each item an image resource id, and swaps the icon at selectedPosition
 * for the entry at that index in FileUtils.getCropCheckedIcons(), so that list must follow the
 * same order as the data.
 */
package com.application.hide.computer.adapter;

import com.application.hide.computer.R;
import com.application.hide.computer.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CropAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedPosition = 0;

    public CropAdapter(List<Integer> data) {
        super(R.layout.item_crop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The selected entry shows its checked icon instead of the normal one
        helper.setImageResource(R.id.iv_item, getItemPosition(item) == selectedPosition ? FileUtils.getCropCheckedIcons().get(selectedPosition) : item);
    }

    /**
     * Rebinds every row, since the previously selected row also has to switch back to its normal
     * icon.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
