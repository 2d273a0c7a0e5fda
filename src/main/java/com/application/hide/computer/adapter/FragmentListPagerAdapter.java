/*
 * Feeds a list of BaseFragment pages to a ViewPager, with optional titles. The page count comes
 * only from the fragment list, and titles are used only when their count matches it.
 */
package com.application.hide.computer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.application.hide.computer.base.BaseFragment;

import java.util.ArrayList;

/**
 * Adapter for fragments with List
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or mismatched title list falls back to the default title rather than indexing
        // past either list.
        if (titles == null || titles.size() != fragments.size())
            return super.getPageTitle(position);
        return titles.get(position);
    }
}
