/*
 * Pages fragments for a ViewPager from two caller-owned lists, one of fragments and one of titles.
 * Only the current page is resumed, and every notifyDataSetChanged rebuilds all pages.
 */
package com.albevo.player.v2.ui.modules.music;

import util.ListUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.albevo.player.ui.visible.UserVisiblePagerAdapter;

import java.util.List;

public class MusicPagerAdapter extends UserVisiblePagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> pageTitles;

    public MusicPagerAdapter(FragmentManager fm, List<Fragment> dataList, List<String> titles) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen fragments below RESUMED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = dataList;
        this.pageTitles = titles;

    }

    /**
     * The lists are the caller's own objects, not copies, so this also empties the caller's lists;
     * notifyDataSetChanged is still needed for the pager to notice.
     */
    public void clearData() {
        fragments.clear();
        pageTitles.clear();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, the default title is used; otherwise position must be a valid index into
        // the titles list.
        if (ListUtils.size(pageTitles) <= 0) {
            return super.getPageTitle(position);
        }
        return pageTitles.get(position);
    }


    @Override
    public int getCount() {
        return ListUtils.size(fragments);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The fragment's hashCode serves as the id, so a new fragment object at the same position
        // normally gets a new id instead of reusing the cached fragment.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treats every page as removed, so each data change recreates all pages.
        return POSITION_NONE;
    }
}
