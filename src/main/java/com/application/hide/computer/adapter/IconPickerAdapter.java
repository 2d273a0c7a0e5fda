/*
 * Binds each item, an image resource id, into the iv_item view of the item_icons_picker layout; no
 * selection or other state is kept.
 */
package com.application.hide.computer.adapter;

import com.application.hide.computer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class IconPickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IconPickerAdapter(List<Integer> data) {
        super(R.layout.item_icons_picker, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
