/*
 * Custom dislike dialog for banner ads. It flattens the ad's filter-word tree into a list and
 * shows it in the SDK's TTDislikeListView, using the layout and list id supplied through the
 * getLayoutId and getTTDislikeListViewIds overrides. On a tap it dismisses itself and passes the
 * chosen word to the select listener. AdManager attaches it to a banner and clears the banner
 * container on any selection.
 */
package com.application.hide.computer.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.hide.computer.R;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Holds leaf words only; the constructor always assigns a list, which is empty when the ad has
     * none.
     */
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    final DislikeInfo dislikeInfo;
    private DislikeSelectListener itemSelectListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Depth first: a word with second options is replaced by its own flattened options. Example:
     * [A, B(B1, B2), C] gives [A, B1, B2, C], and null input gives an empty list.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        List<FilterWord> filterWords = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    filterWords.addAll(flattenFilterWords(word.getOptions()));
                }
                else {
                    filterWords.add(word);
                }
            }
        }
        return filterWords;
    }

    public void setSelectListener(DislikeSelectListener selectListener) {
        this.itemSelectListener = selectListener;
    }

    public void setDialogListener(DislikeDialogListener dialogListener) {}

    @Override
    public int[] getTTDislikeListViewIds() {
        // Must hold the id of the list view in the dlg_dislike_custom layout, the same id onCreate
        // looks up.
        return new int[]{ R.id.lv_dislike_custom };
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView dislikeView = findViewById(R.id.lv_dislike_custom);
        dislikeView.setAdapter(new FilterWordAdapter());
        dislikeView.setOnItemClickListener((adapterView, view, position, id) -> {
            // Dismisses before notifying, so the dialog is already closed when the listener runs.
            dismiss();
            if (itemSelectListener != null) {
                FilterWord word = null;
                // A failed lookup or cast leaves word null, and the listener is still called, with
                // null.
                try {
                    word = (FilterWord) adapterView.getAdapter().getItem(position);
                } catch (Throwable ignored) {}
                itemSelectListener.onSelected(word);
            }
        });
    }

    public interface DislikeSelectListener {
        void onSelected(FilterWord word);
    }

    public interface DislikeDialogListener {}

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null guard only; the constructor never leaves filterWords null.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int i) {
            return filterWords == null ? null : filterWords.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FilterWord word = (FilterWord) getItem(i);
            // Builds a new TextView on every call and ignores the recycled view; the padding of 40
            // on each side is in pixels, not dp.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(word.getName());
            return textView;
        }
    }
}
