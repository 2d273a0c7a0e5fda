/*
 * Shows one fixed group of mipmap icon ids in a four-column grid and sends the id of a tapped icon
 * to the host through returnIconResult. groupType picks the group and travels in the fragment's
 * arguments. onAttach rereads it and recasts the context as the host, so both survive the host
 * rebuilding the fragment with the no-argument constructor. onFirstLoad builds the list and wires
 * the grid through getCachedView, whose map onDestroyView empties.
 */
package com.application.hide.computer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.R;
import com.application.hide.computer.ViewIds;
import com.application.hide.computer.activity.IconsPickerActivity;
import com.application.hide.computer.adapter.IconPickerAdapter;
import com.application.hide.computer.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class IconsPickerFragment extends BaseFragment {
    /**
     * Replaced in onAttach by the attached context; the cast throws ClassCastException if the host
     * is not an IconsPickerActivity.
     */
    private IconsPickerActivity activity;
    /**
     * Overwritten from the arguments on attach, so onFirstLoad sees the stored value.
     */
    private int groupType;
    /**
     * Raw map from boxed view id to View, made on first lookup.
     */
    private HashMap viewCache;

    /**
     * Sets no arguments itself, so a Bundle must be set before the fragment attaches; otherwise
     * onAttach's requireArguments throws.
     */
    public IconsPickerFragment() {
        super();
    }

    /**
     * groupType 1 to 4 selects groups one to four. Any other value, including 0 or a negative,
     * falls back to group five. It is kept in the arguments, so a page the host recreates keeps it.
     */
    public IconsPickerFragment(int groupType, IconsPickerActivity activity) {
        super();
        this.groupType = groupType;
        this.activity = activity;
        // Stored under the key groupType, the same key onAttach reads back.
        Bundle arguments = new Bundle();
        arguments.putInt("groupType", groupType);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (IconsPickerActivity) context;
        // A Bundle lacking the key yields 0, which falls through to group five.
        groupType = requireArguments().getInt("groupType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icons_picker;
    }

    @Override
    protected void onFirstLoad() {
        ArrayList<Integer> data;
        // Group sizes differ: groups one, two and four hold 28 icons, group three holds 20 and
        // group five holds 16. With four columns, group three fills 5 rows and group five fills 4.
        switch (groupType) {
            case 1:
                data = groupOneIcons();
                break;
            case 2:
                data = groupTwoIcons();
                break;
            case 3:
                data = groupThreeIcons();
                break;
            case 4:
                data = groupFourIcons();
                break;
            default:
                data = groupFiveIcons();
        }
        // The click callback reads the same list the adapter shows, so a tapped position always
        // indexes the item shown.
        final BaseQuickAdapter<Integer, BaseViewHolder> adapter = new IconPickerAdapter(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                 // Example: in group two, tapping position 7 returns R.mipmap.ic_icons2_08, since
                 // positions start at 0 and the names start at 01.
                 activity.returnIconResult(data.get(position));
            }
        });
        
        // This needs the fragment's view to exist, since getCachedView returns null without one.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recyclerIconsPicker);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each group method builds a new list on every call, in numbered order from 01.
     */
    private ArrayList<Integer> groupOneIcons() {
        return CollectionsKt.arrayListOf(R.mipmap.ic_icons1_01, R.mipmap.ic_icons1_02, R.mipmap.ic_icons1_03, R.mipmap.ic_icons1_04, R.mipmap.ic_icons1_05, R.mipmap.ic_icons1_06, R.mipmap.ic_icons1_07, R.mipmap.ic_icons1_08, R.mipmap.ic_icons1_09, R.mipmap.ic_icons1_10, R.mipmap.ic_icons1_11, R.mipmap.ic_icons1_12, R.mipmap.ic_icons1_13, R.mipmap.ic_icons1_14, R.mipmap.ic_icons1_15, R.mipmap.ic_icons1_16, R.mipmap.ic_icons1_17, R.mipmap.ic_icons1_18, R.mipmap.ic_icons1_19, R.mipmap.ic_icons1_20, R.mipmap.ic_icons1_21, R.mipmap.ic_icons1_22, R.mipmap.ic_icons1_23, R.mipmap.ic_icons1_24, R.mipmap.ic_icons1_25, R.mipmap.ic_icons1_26, R.mipmap.ic_icons1_27, R.mipmap.ic_icons1_28);
    }

    private ArrayList<Integer> groupTwoIcons() {
        return CollectionsKt.arrayListOf(R.mipmap.ic_icons2_01, R.mipmap.ic_icons2_02, R.mipmap.ic_icons2_03, R.mipmap.ic_icons2_04, R.mipmap.ic_icons2_05, R.mipmap.ic_icons2_06, R.mipmap.ic_icons2_07, R.mipmap.ic_icons2_08, R.mipmap.ic_icons2_09, R.mipmap.ic_icons2_10, R.mipmap.ic_icons2_11, R.mipmap.ic_icons2_12, R.mipmap.ic_icons2_13, R.mipmap.ic_icons2_14, R.mipmap.ic_icons2_15, R.mipmap.ic_icons2_16, R.mipmap.ic_icons2_17, R.mipmap.ic_icons2_18, R.mipmap.ic_icons2_19, R.mipmap.ic_icons2_20, R.mipmap.ic_icons2_21, R.mipmap.ic_icons2_22, R.mipmap.ic_icons2_23, R.mipmap.ic_icons2_24, R.mipmap.ic_icons2_25, R.mipmap.ic_icons2_26, R.mipmap.ic_icons2_27, R.mipmap.ic_icons2_28);
    }

    private ArrayList<Integer> groupThreeIcons() {
        return CollectionsKt.arrayListOf(R.mipmap.ic_icons3_01, R.mipmap.ic_icons3_02, R.mipmap.ic_icons3_03, R.mipmap.ic_icons3_04, R.mipmap.ic_icons3_05, R.mipmap.ic_icons3_06, R.mipmap.ic_icons3_07, R.mipmap.ic_icons3_08, R.mipmap.ic_icons3_09, R.mipmap.ic_icons3_10, R.mipmap.ic_icons3_11, R.mipmap.ic_icons3_12, R.mipmap.ic_icons3_13, R.mipmap.ic_icons3_14, R.mipmap.ic_icons3_15, R.mipmap.ic_icons3_16, R.mipmap.ic_icons3_17, R.mipmap.ic_icons3_18, R.mipmap.ic_icons3_19, R.mipmap.ic_icons3_20);
    }

    private ArrayList<Integer> groupFourIcons() {
        return CollectionsKt.arrayListOf(R.mipmap.ic_icons4_01, R.mipmap.ic_icons4_02, R.mipmap.ic_icons4_03, R.mipmap.ic_icons4_04, R.mipmap.ic_icons4_05, R.mipmap.ic_icons4_06, R.mipmap.ic_icons4_07, R.mipmap.ic_icons4_08, R.mipmap.ic_icons4_09, R.mipmap.ic_icons4_10, R.mipmap.ic_icons4_11, R.mipmap.ic_icons4_12, R.mipmap.ic_icons4_13, R.mipmap.ic_icons4_14, R.mipmap.ic_icons4_15, R.mipmap.ic_icons4_16, R.mipmap.ic_icons4_17, R.mipmap.ic_icons4_18, R.mipmap.ic_icons4_19, R.mipmap.ic_icons4_20, R.mipmap.ic_icons4_21, R.mipmap.ic_icons4_22, R.mipmap.ic_icons4_23, R.mipmap.ic_icons4_24, R.mipmap.ic_icons4_25, R.mipmap.ic_icons4_26, R.mipmap.ic_icons4_27, R.mipmap.ic_icons4_28);
    }

    private ArrayList<Integer> groupFiveIcons() {
        return CollectionsKt.arrayListOf(R.mipmap.ic_icons5_01, R.mipmap.ic_icons5_02, R.mipmap.ic_icons5_03, R.mipmap.ic_icons5_04, R.mipmap.ic_icons5_05, R.mipmap.ic_icons5_06, R.mipmap.ic_icons5_07, R.mipmap.ic_icons5_08, R.mipmap.ic_icons5_09, R.mipmap.ic_icons5_10, R.mipmap.ic_icons5_11, R.mipmap.ic_icons5_12, R.mipmap.ic_icons5_13, R.mipmap.ic_icons5_14, R.mipmap.ic_icons5_15, R.mipmap.ic_icons5_16);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the map so that lookups after the view is recreated search the new layout, not
        // the destroyed one.
        IconsPickerFragment.this.clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        // Stays null until the first getCachedView call.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Finds a view by id once and keeps it for later lookups.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View) this.viewCache.get(Integer.valueOf(id));
        // An id that findViewById did not find is stored as null, so it is searched again on the
        // next call.
        if (cached == null) {
            View view = getView();
            // With no view, this returns null and stores nothing.
            if (view == null) {
                return null;
            }
            cached = view.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cached);
        }
        return cached;
    }
}
