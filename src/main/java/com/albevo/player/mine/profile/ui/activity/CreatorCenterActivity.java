package com.albevo.player.mine.profile.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.ui.fragment.CreatorCenterFragment;
import com.albevo.player.mine.profile.ui.fragment.CreatorCenterStatisticsFragment;
import com.albevo.player.v2.uicore.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.lanrenex.ui.app.mvp.MvpPresenter;

/**
 * The "/creatorCenter" page: two tabs, the creator's data and the level privileges. The music
 * level entry on the data tab switches to the level tab.
 */
public class CreatorCenterActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creator_center);
        String pageTitle = getString(R.string.creator_center);
        String[] tabTitles = {getString(R.string.core_data_overview), getString(R.string.level_privilege)};
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    CreatorCenterStatisticsFragment fragment = CreatorCenterStatisticsFragment.newInstance(pageTitle, tabTitles[0]);
                    fragment.setMusicLevelRunnable(() -> viewPager.setCurrentItem(1));
                    return fragment;
                }
                return CreatorCenterFragment.newInstance(pageTitle, tabTitles[1]);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (item instanceof CreatorCenterStatisticsFragment) {
                    ((CreatorCenterStatisticsFragment) item).setMusicLevelRunnable(() -> viewPager.setCurrentItem(1));
                }
                return item;
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }
}
