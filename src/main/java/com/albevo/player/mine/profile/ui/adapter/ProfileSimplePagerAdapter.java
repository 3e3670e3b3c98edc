/*
 * Pairs each MenuModel with the fragment at the same index and titles tabs as name, a space, then
 * count. The count is not substituted, so "Songs" with "5" reads "Songs 5", and a null count is
 * concatenated as "null".
 */
package com.albevo.player.mine.profile.ui.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.albevo.player.mine.profile.business.model.MenuModel;

import java.util.List;

public class ProfileSimplePagerAdapter extends FragmentPagerAdapter {

    private List<MenuModel> menuModels;
    private List<Fragment> subFragments;


    public ProfileSimplePagerAdapter(FragmentManager fm,List<MenuModel> menu, List<Fragment> fragments) {
        super(fm);
        this.menuModels = menu;
        this.subFragments = fragments;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        MenuModel model = menuModels.get(position);
        return model.getName()+" "+model.getCount();
    }

    @Override
    public int getCount() {
        // A null menu list yields zero pages.
        return menuModels == null ? 0 : menuModels.size();
    }

    @Override
    public Fragment getItem(int position) {
        return subFragments.get(position);
    }
}
