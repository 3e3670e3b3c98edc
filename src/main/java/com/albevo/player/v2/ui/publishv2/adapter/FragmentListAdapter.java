/*
 * Feeds a fixed list of fragments, and optionally one title per page, to a FragmentPagerAdapter;
 * the pager asks for count, fragment and title by position, and both lists are kept by reference
 * rather than copied.
 */
package com.albevo.player.v2.ui.publishv2.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentListAdapter(List<Fragment> dataList, FragmentManager fm) {
        super(fm);
        fragments = dataList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager shows nothing instead of calling getItem.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same index as fragments; a null or empty title list falls back to
        // the default title.
        if (titles != null && titles.size() > 0) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }

    public FragmentListAdapter(List<Fragment> dataList, List<String> titles, FragmentManager fm) {
        super(fm);
        fragments = dataList;
        this.titles = titles;
    }
}
