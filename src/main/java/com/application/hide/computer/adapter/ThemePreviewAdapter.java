/*
 * Displays the fixed list returned by Qpmodel.getlist(), binding each model's icon resource into
 * the iv view; the data is set once in the constructor.
 */
package com.application.hide.computer.adapter;

import com.application.hide.computer.R;
import com.application.hide.computer.entity.Qpmodel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ThemePreviewAdapter extends BaseQuickAdapter<Qpmodel, BaseViewHolder> {

    public ThemePreviewAdapter() {
        super(R.layout.item_them, Qpmodel.getlist());
    }

    @Override
    protected void convert(final BaseViewHolder helper, Qpmodel model) {
        helper.setImageResource(R.id.iv,model.icon);

    }
}
