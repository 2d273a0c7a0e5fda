/*
 * Shows image resource ids as tab icons; the constructor passes no data, so items have to be
 * supplied later through the base adapter.
 */
package com.application.hide.computer.adapter;

import com.application.hide.computer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public TabAdapter() {
        super(R.layout.item_tab1);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        helper.setImageResource(R.id.iv_item, item);
    }
}
