/*
 * Hosts the musician ranking tabs. It reads the channel list from MusicianRankManager, builds a
 * ViewPager with one MusicianRankFragment per channel and binds a RecyclerTabLayout to it. The
 * indicator width is derived from the screen width and the channel count, tab clicks go to the
 * shared MusicianTabClickListener, and each page selection sends a track event with the channel's
 * name. When no channels are available the inflated layout is returned without a pager adapter,
 * and both fields stay null.
 */
package com.albevo.player.v2.ui.musiclibrary.musician;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albevo.fm.R;
import com.albevo.player.v2.business.config.model.ChannelListModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import app.color.ResourceUtilsKt;
import app.util4.ScreenUtils;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicianTabFragment extends BaseFragment {

    private ViewPager viewPager;
    private MusicianPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_musician, container, false);
        ChannelListModel channelModel = MusicianRankManager.INSTANCE.getChannelModel();
        // An absent model or an empty channel list returns the plain layout; this guard also keeps
        // the width division below from dividing by zero.
        if (channelModel == null || !ListUtils.isNotEmpty(channelModel.getChannels()) || channelModel.getChannels().isEmpty()) {
           return view;
        }
        viewPager = view.findViewById(R.id.viewPager);
        RecyclerTabLayout indicator = view.findViewById(R.id.indicator);
        pagerAdapter = new MusicianPagerAdapter(getChildFragmentManager(), channelModel.getChannels());
        viewPager.setAdapter(pagerAdapter);

        // The screen width minus 15 dp on each side is split evenly among the tabs; for example,
        // 1080 px at a density where 30 dp is 90 px, with three channels, gives (1080 - 90) / 3 =
        // 330 px per tab.
        int width = (ScreenUtils.getRealWidth(viewPager.getContext()) - ScreenUtils.dpToPx(15 * 2)) / channelModel.getChannels().size();
        // The indicator is 8 dp narrower than its tab, so 330 px becomes 306 px when 8 dp is 24
        // px.
        int tabMaxWidth = width - ScreenUtils.dpToPx(8);
        indicator.setIndicatorWidth(tabMaxWidth);
        indicator.setIndicatorHeight(ScreenUtils.dpToPx(26));
        indicator.setIndicatorColor(Color.WHITE);
        indicator.setIndicatorRadius(ScreenUtils.dpToPx(8));
        indicator.setUpWithViewPager(viewPager);
        indicator.setOnTabClickListener(MusicianTabClickListener.INSTANCE);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 不需要
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the channel list captured when the view was created; isValidIndex keeps a
                // position outside that list from being used.
                List<ChannelListModel.ChannelInfo> channels = channelModel.getChannels();
                if (ListUtils.isValidIndex(channels, position)) {
                    String name = channels.get(position).getName();
                    // The event records the channel name together with the page and list titles
                    // from string resources and an empty final argument.
                    TrackHelper.trackElementClickFull(name,
                            ResourceUtilsKt.getStringRes(R.string.track_musician_page_title),
                            ResourceUtilsKt.getStringRes(R.string.track_music_rank_list),
                            "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 不需要
            }
        });

        return view;
    }

    /**
     * Called by MusicianTabClickListener for every tab click; it passes the click details on to
     * sendTabTrack.
     */
    public static void trackTabClick(int index, int currentItem, String title) {
        sendTabTrack(index, currentItem, title);
    }

    private static void sendTabTrack(int index, int currentItem, String title) {
    }

    static class MusicianPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fragments are created once in the constructor, so each page keeps the same
         * MusicianRankFragment instance for the adapter's lifetime.
         */
        private List<Fragment> fragments = new ArrayList<>();
        private List<ChannelListModel.ChannelInfo> channels;

        public MusicianPagerAdapter(FragmentManager fm, List<ChannelListModel.ChannelInfo> channels) {
            super(fm);
            this.channels = channels;
            fragments.clear();
            for (ChannelListModel.ChannelInfo channel : channels) {
                // Fragments follow the channel order, so getItem and getPageTitle refer to the
                // same channel at each index.
                fragments.add(MusicianRankFragment.newInstance(channel.getType(), channel.getUpdateTime()));
            }
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, which has one entry per channel.
            return ListUtils.size(fragments);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return null;
    }
}
