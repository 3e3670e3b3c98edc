/*
 * Pairs each MenuModel with the fragment at the same index in a pager. Each tab title is the name,
 * a space and the count, with the count drawn smaller than the name. The number of pages follows
 * the menu list.
 */
package com.albevo.player.mine.profile.ui.adapter;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.albevo.player.mine.profile.business.model.MenuModel;

import java.util.List;

import util.ListUtils;

public class ProfileTabPagerAdapter extends FragmentPagerAdapter {

    private List<MenuModel> menuModels;
    private List<Fragment> subFragments;

    public ProfileTabPagerAdapter(FragmentManager fm, List<MenuModel> menuModels, List<Fragment> fragments) {
        super(fm);
        this.menuModels = menuModels;
        this.subFragments = fragments;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        MenuModel model = menuModels.get(position);
        SpannableString spannableString = new SpannableString(model.getName() + " " + model.getCount());
        // The span starts count-length characters from the end, so it covers exactly the count at
        // 0.875 of the tab's text size. For example, "Songs 12" has length 8 and a count of length
        // 2, giving a span over 6..8.
        spannableString.setSpan(new RelativeSizeSpan(0.875f), spannableString.length() - model.getCount().length(), spannableString.length(), 0);
        return spannableString;
    }

    @Override
    public int getCount() {
        return ListUtils.size(menuModels);
    }

    @Override
    public Fragment getItem(int position) {
        return subFragments.get(position);
    }
}
