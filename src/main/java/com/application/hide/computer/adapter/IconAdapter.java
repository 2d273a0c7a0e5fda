/*
 * Lists IconModel entries as an icon and a label, using the model's bitmap or the ic_qs
 * placeholder and its title or, failing that, its name.
 */
package com.application.hide.computer.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.application.hide.computer.R;
import com.application.hide.computer.entity.IconModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<IconModel, BaseViewHolder> {

    public IconAdapter(List<IconModel> data) {
        super(R.layout.item_icons, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconModel item) {

        if (item.getIcon() != null) {
            helper.setImageBitmap(R.id.iv_item, item.getIcon());
        } else {
            // The placeholder is set explicitly because a recycled row would otherwise keep the
            // previous item's bitmap.
            helper.setImageResource(R.id.iv_item,R.mipmap.ic_qs);
        }
        Log.i("8899", "convert: "+item.getName());
        // TextUtils.isEmpty treats null and "" alike, so either kind of missing title shows the
        // name.
        helper.setText(R.id.tv_item, TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());
    }
}
