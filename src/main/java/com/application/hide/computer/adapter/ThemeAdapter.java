/*
 * Lists ThemeModel entries with icon and name and forwards user actions to a ThemeClickListener. A
 * tap on the row reports onThemeClick; a long press opens a one-item menu whose choice dismisses
 * the menu and reports onThemeAction; the more button reports onThemeAction directly. Handlers are
 * attached only while binding and only when a listener is set.
 */
package com.application.hide.computer.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.application.hide.computer.R;
import com.application.hide.computer.entity.ThemeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {

    /**
     * onThemeAction receives both the long-press menu choice and the more-button tap, so an
     * implementation cannot tell those two sources apart.
     */
    public interface ThemeClickListener {
        void onThemeClick(ThemeModel themeModel);

        void onThemeAction(ThemeModel themeModel);
    }

    private ThemeClickListener listener;

    public ThemeAdapter(List<ThemeModel> data) {
        super(R.layout.item_main1, data);
    }

    private void onItemClick(ThemeModel themeModel, View view) {
        listener.onThemeClick(themeModel);
    }

    /**
     * Returning true consumes the long press, so the row's ordinary click does not also fire.
     */
    private boolean onItemLongClick(ThemeModel themeModel, View view) {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(getContext());
        // The menu has one delete entry, so any choice made in it leads to onDeleteConfirmed.
        builder.addItems(new String[]{"删除"}, (dialog, which) -> onDeleteConfirmed(themeModel, dialog, which));
        builder.show();
        return true;
    }

    private void onDeleteConfirmed(ThemeModel themeModel, DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onThemeAction(themeModel);
    }

    private void onMoreClick(ThemeModel themeModel, View view) {
        listener.onThemeAction(themeModel);
    }



    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {

        helper.setImageBitmap(R.id.iv_item,item.getIcon());

        helper.setText(R.id.tv_item,item.getName());



        // Without a listener the row gets no handlers; since they are attached only here, a
        // listener set later reaches only rows bound after that.
        if (listener == null)
            return;

        LinearLayout ll=helper.getView(R.id.ll_item);
        ll.setOnClickListener(view -> onItemClick(item, view));
        ll.setOnLongClickListener(v -> onItemLongClick(item, v));
        helper.getView(R.id.ib_item).setOnClickListener(view -> onMoreClick(item, view));
    }
    public void setListener(ThemeClickListener listener) {
        this.listener = listener;
    }
}
