/*
 * Supplies pager pages from a fixed fragment list and titles each tab as the matching MenuModel's
 * name followed by its count in parentheses. The page count comes from the menu list, and
 * fragments are fetched by the same position, so both lists are paired by index.
 */
package com.albevo.player.mine.profile.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.albevo.player.mine.profile.business.model.MenuModel;

import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class ProfileCountTabAdapter extends FragmentPagerAdapter {

    private List<MenuModel> menuModels;
    private List<Fragment> subFragments;

    public ProfileCountTabAdapter(FragmentManager fm,List<MenuModel> menuModels, List<Fragment> fragments) {
        super(fm);
        this.menuModels = menuModels;
        this.subFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With no fragments, each page gets a new blank Fragment, so the tabs still render.
        if (ListUtils.isEmpty(subFragments))
            return new Fragment();
        return subFragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        MenuModel model = menuModels.get(position);
        // An empty count shows as "(0)" with no space before it; for example, name "Songs" and
        // count "5" give "Songs(5)".
        final String countStr = StringUtils.isEmpty(model.getCount())? "(0)" : "("+model.getCount()+")";
        return model.getName()+countStr;
    }

    @Override
    public int getCount() {
        // The number of pages follows menuModels, not the fragment list.
        return ListUtils.size(menuModels);
    }
}
