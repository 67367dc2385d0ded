/*
 * Pager adapter over a fragment list supplied by the caller. getItemPosition returns
 * POSITION_NONE, so each notifyDataSetChanged rebuilds every page, and saveState returns null, so
 * the pager keeps no page state.
 */
package com.zenvelix.common.ui;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Stored by reference, so edits to the caller's list appear after notifyDataSetChanged;
     * getCount fails if it is null.
     */
    private List<Fragment> fragments;

    private String[] titles;

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end returns null instead of throwing.
        if (fragments.size() > position) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        //如果要使notifyDataSetChanged有效必须实现这个方法，否则没法刷新Fragment
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
