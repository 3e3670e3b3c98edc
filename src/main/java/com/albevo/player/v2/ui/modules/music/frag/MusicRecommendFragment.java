/*
 * Hosts the home feed's channel pages: a ViewPager2 of channels paired with a RecyclerTabLayout
 * inside a ChannelsView, built once when the view is first created. Channel order and indices come
 * from ChannelEditManager and are looked up by codes such as "reco", "local" and "fav", so every
 * page jump turns a code into an index there. Most behaviour is driven by LiveMirror events
 * subscribed in onCreate: location, publish results, filter clicks, red counts, channel edits and
 * the personal recommend setting each move the pager or redraw the tabs. The page-change callback
 * sends screen and click tracking, using currentPosition as the page shown before.
 */
package com.albevo.player.v2.ui.modules.music.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.albevo.fm.R;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.business.config.model.ChannelModel;
import com.albevo.player.v2.third.track.PageName;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.music.ChannelPagerAdapter;
import com.albevo.player.v2.ui.modules.music.advertising.AdvertisingManager;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.albevo.player.v2.ui.modules.music.channels.ChannelEditManager;
import com.albevo.player.v2.ui.modules.music.channels.ChannelItemModel;
import com.albevo.player.v2.ui.modules.music.channels.ChannelsView;
import com.albevo.player.v2.ui.modules.music.feedv2.AdConfigPresenter;
import com.albevo.player.v2.ui.publishv2.model.PublishResultModel;
import com.albevo.player.v2.ui.publishv2.v3.PublishWorkModel;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.utils.feed.refresh.FeedRefreshHelper;
import com.albevo.player.v2.utils.feed.refresh.FeedRefreshManager;
import com.albevo.player.v2.widget.feed.FeedRecycledViewPool;
import com.albevo.player.widget.RecyclerTabLayout;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.List;

import util.ListUtils;
import util.StringUtils;

/**
 * <p>
 * Feed 推荐 Fragment
 *
 * <p>
 * 主要职责：
 * - 管理频道 Tab 与 ViewPager 的显示和交互
 * - 处理频道切换和筛选
 * - 管理广告位
 */
public class MusicRecommendFragment extends BaseFragment {
    private View rootView;
    private ViewPager2 viewPager;
    private ChannelPagerAdapter pagerAdapter;
    private RecyclerTabLayout tabLayout;
    /**
     * Set only after the pager adapter is attached and the default page chosen, so a page
     * selection reported before that point skips the channel-click event.
     */
    private boolean adapterReady = false;
    /**
     * Channel code asked for by selectChannel while ChannelEditManager did not know it; it is
     * handed to ChannelPagerAdapter at construction, so only a request made before setupViewPager
     * reaches the pager.
     */
    private String pendingChannel;
    private ChannelsView channelsView;
    private boolean firstStart;
    /**
     * Last page index seen by onPageSelected; it is read before being overwritten, so tracking
     * gets both the old and the new channel label.
     */
    private int currentPosition = 0;

    /**
     * Clicking the tab that is already selected posts a feed refresh event. Switching away from a
     * tab with a red count reports that count with the tab's label; for example, leaving tab 2
     * with 5 unread sends the label of channel 2 and "5".
     */
    private void trackChannelClick(int prevTab, int nextTab, String title) {
        if (prevTab == nextTab) {
            // 首页Tab刷新
            LiveMirror.getInstance().post("feedTabClickRefresh", true);
        } else {
            int tabCount = tabLayout.getRedCount(prevTab);
            if (tabCount > 0) {
                String channel = ChannelEditManager.Companion.getChannels().get(prevTab).getLabel();
                TrackHelper.trackElementWithCount(getString(R.string.track_element_name_channel_red), getString(R.string.track_home_page_title), channel, String.valueOf(tabCount));
            }
        }
    }

    /**
     * Before the tab layout exists the count is dropped.
     */
    private void onRedCountChanged(Integer count) {
        if (tabLayout == null) {
            return;
        }
        // The count is always drawn on the tab of the channel whose code is "fav".
        int favTabIndex = ChannelEditManager.Companion.indexOf("fav");
        tabLayout.updateRedCount(count, favTabIndex);
    }

    /**
     * Stamps ChannelEditManager.lastUpdateTime, then rebuilds pager and tab contents from the
     * edited channel list. onLocationUpdated also posts this event.
     */
    private void onChannelsUpdated(String o) {
        ChannelEditManager.lastUpdateTime = System.currentTimeMillis();
        refreshChannelAdapter();
    }

    /**
     * Selects the page picked in the expanded channel list, then folds that list back. Any
     * exception, including one from viewPager still being null, is printed and ignored.
     */
    private void onChannelItemClick(Integer position) {
        try {
            viewPager.setCurrentItem(position);
            if (channelsView != null) {
                channelsView.collapse();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The flag goes into the arguments so Android keeps it across fragment recreation; onCreate
     * reads it back into firstStart.
     */
    public static MusicRecommendFragment newInstance(final boolean isFirst) {
        MusicRecommendFragment fragment = new MusicRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("firstStart", isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * After a published work is inserted into the home feed, jumps to the "reco" channel. Nothing
     * happens if that channel is missing or the pager was never built.
     */
    private void onPublishWorkInserted(PublishResultModel publishResultModel) {
        int index = ChannelEditManager.Companion.indexOf("reco");
        if (index >= 0 && viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Creating a publish draft makes the same jump to "reco".
     */
    private void onPublishWorkCreateDraft(PublishWorkModel publishDraftCreateEvent) {
        int index = ChannelEditManager.Companion.indexOf("reco");
        if (index >= 0 && viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Needs both adapters. It reloads the pager's channel list, then redraws every tab so labels
     * match the new pages.
     */
    private void refreshChannelAdapter() {
        if (pagerAdapter == null || tabLayout == null) {
            return;
        }
        pagerAdapter.refreshChannels();
        RecyclerView.Adapter adapter = tabLayout.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renames the "local" channel to the user's province and redraws only that tab. It then posts
     * "channels_updated", so onChannelsUpdated rebuilds the pager and all tabs as well.
     */
    private void onLocationUpdated(CityModel cityModel) {
        if (tabLayout == null) {
            return;
        }

        int index = ChannelEditManager.Companion.indexOf("local");

        if (index < 0) {
            return;
        }

        ChannelItemModel model = ChannelEditManager.Companion.getChannelAt(index);
        if (model == null) {
            return;
        }

        model.setName(cityModel.getProvince());
        RecyclerView.Adapter adapter = tabLayout.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }

        LiveMirror.getInstance().post("channels_updated", "");
    }

    /**
     * Runs when the personal recommend setting arrives: jumps to "reco" and redraws all tabs. Only
     * tabLayout is checked because setupViewPager assigns viewPager before tabLayout.
     */
    private void resetToRecommend() {
        if (tabLayout == null) {
            return;
        }
        int recommendIndex = ChannelEditManager.Companion.indexOf("reco");
        viewPager.setCurrentItem(recommendIndex);
        RecyclerView.Adapter adapter = tabLayout.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回当前所在频道
     */
    public String getCurrentChannelName() {
        // Returns "" when the pager is not built, when the current index has no channel, or when
        // the lookup throws.
        try {
            if (viewPager != null) {
                ChannelItemModel channelItemModel = ChannelEditManager.Companion.getChannelAt(viewPager.getCurrentItem());
                if (channelItemModel == null) {
                    return "";
                }
                return channelItemModel.getLabel();
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    /**
     * 设置选中的tab
     */
    public void selectChannel(String code) {
        // A known code jumps to its page without animation and posts "commandFeedAutoPlay" with
        // the code. An unknown code is kept in pendingChannel instead.
        int index = ChannelEditManager.Companion.indexOf(code);
        if (index >= 0) {
            if (viewPager != null) {
                //设置viewpager
                viewPager.setCurrentItem(index, false);
            }
            //发送tab切换的命令
            LiveMirror.getInstance().post("commandFeedAutoPlay", code);
        } else {
            //记录缓存
            pendingChannel = code;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments come from newInstance; without them firstStart stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            firstStart = bundle.getBoolean("firstStart");
        }

        // 初始化 LiveMirror 监听
        LiveMirror.getInstance().observe(this, "update_user_location", CityModel.class, this::onUserLocationUpdated);
        // Both publish events below end by selecting the "reco" channel.
        LiveMirror.getInstance().observe(this, "publish_work_then_insert_home_success", PublishResultModel.class, this::onPublishWorkInserted);
        LiveMirror.getInstance().observe(this, "event_publish_work_create_draft", PublishWorkModel.class, this::onPublishWorkCreateDraft);
        LiveMirror.getInstance().observe(this, "clickFeedFilterEntry", String.class, this::onFeedFilterClicked);
        LiveMirror.getInstance().observeSticky(this, "home_channel_red_count_changed", Integer.class, this::onRedCountChanged);
        LiveMirror.getInstance().observe(this, "channels_updated", String.class, this::onChannelsUpdated);
        LiveMirror.getInstance().observe(this, "channel_item_view_click", Integer.class, this::onChannelItemClick);
        LiveMirror.getInstance().observeSticky(this, "setting_personal_recommend", Boolean.class, this::onPersonalRecommendSetting);
        // Fetches and keeps the splash ad settings, which the next cold start's splash reads.
        getPresenter(AdConfigPresenter.class).loadAdConfig();
    }

    /**
     * Supplies the AdConfigPresenter that onCreate looks up with getPresenter.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                new AdConfigPresenter()
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated tree is cached on the instance, so setupViewPager runs only on the first
        // onCreateView and later calls return the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_music_recommend, container, false);
            setupViewPager();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the shared FeedRecycledViewPool singleton and the adapter's channels when the
        // fragment is destroyed.
        super.onDestroy();
        FeedRecycledViewPool.getInstance().clear();
        if (pagerAdapter != null) {
            pagerAdapter.clearChannels();
        }
    }

    /**
     * Builds everything in a fixed order: first the page callback, then FeedRefreshManager
     * binding, adapter and default page, then adapterReady, then ChannelsView and the tab layout
     * bound to the pager, with ad attachment last. When ChannelManager has no channels it returns
     * early and leaves viewPager, tabLayout and channelsView null; the null checks elsewhere cover
     * that case.
     */
    private void setupViewPager() {
        List<ChannelModel> models = ChannelManager.getInstance().getChannels();
        if (ListUtils.size(models) <= 0) {
            return;
        }
        viewPager = rootView.findViewById(R.id.homePager);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                // The screen name prefix is the activity's PageName name, or its canonical class
                // name when that name is empty. With no PageName annotation the prefix is empty.
                // The label of the channel is appended to the prefix.
                if (getActivity() == null) return;
                List<ChannelItemModel> channelItemModels = ChannelEditManager.Companion.getChannels();
                PageName annotation = getActivity().getClass().getAnnotation(PageName.class);
                String nameFormat = "";
                if (annotation != null) {
                    nameFormat = annotation.name();
                    if (StringUtils.isEmpty(nameFormat)) {
                        nameFormat = getActivity().getClass().getCanonicalName();
                    }
                }
                String currentChannelName = channelItemModels.get(position).getLabel();
                // The screen view is sent only while currentPosition still indexes the list; for
                // example, if channels shrink from 8 to 5 with currentPosition 6, it is skipped.
                if (ListUtils.isValidIndex(channelItemModels, getCurrentPosition())) {
                    String pageElCodeLast = nameFormat + channelItemModels.get(getCurrentPosition()).getLabel();
                    TrackHelper.trackScreenView(nameFormat + currentChannelName, pageElCodeLast, currentChannelName);
                }
                // Updated before click tracking so the next selection sees this page as the
                // previous one.
                setCurrentPosition(position);
                if (isAdapterReady()) {
                    TrackHelper.trackElement(getString(R.string.track_element_main_page_channel_click), getString(R.string.track_home_page_title), currentChannelName);
                }

                // This compares the channel label, not its code, with "local" while anonymity mode
                // is on.
                if (StringUtils.equals(currentChannelName, "local") &&
                        AnonymityIdManager.getInstance().isEnabled()) {
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                }
            }
        });
        FeedRefreshManager.instance.attachViewPager(viewPager);
        FeedRefreshManager.instance.bindChannels(this, models);
        pagerAdapter = new ChannelPagerAdapter(this, firstStart, pendingChannel);
        viewPager.setAdapter(pagerAdapter);
        // Starts on ChannelEditManager's default channel without animation.
        viewPager.setCurrentItem(ChannelEditManager.Companion.getDefaultIndex(), false);
        adapterReady = true;
        channelsView = rootView.findViewById(R.id.channelsView);
        channelsView.setup();
        tabLayout = channelsView.findViewById(R.id.tabs);
        // Tab clicks come back into trackChannelClick through ChannelTabClickListener and
        // handleTabClick.
        tabLayout.setOnTabClickListener(new ChannelTabClickListener(this));
        tabLayout.setUpWithViewPager(viewPager);
        AdvertisingManager advertisingManager = AdvertisingManager.instance;
        if (advertisingManager.isEnabled()) {
            View view = rootView.findViewById(R.id.fl_recommend_music);
            advertisingManager.attach(view);
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean first) {
        super.onUserVisibleChanged(isVisibleToUser, first);
        if (channelsView != null) {
            channelsView.collapse();
        }
        LiveMirror.getInstance().post("home_tab_red_refresh_state", isVisibleToUser);
    }

    /**
     * 用户位置更新回调
     */
    private void onUserLocationUpdated(CityModel cityModel) {
        onLocationUpdated(cityModel);
    }

    /**
     * Feed 筛选入口点击回调
     */
    private void onFeedFilterClicked(String keyword) {
        applyFeedFilter();
    }

    /**
     * 个性化推荐设置回调
     */
    private void onPersonalRecommendSetting(Boolean isOpen) {
        resetToRecommend();
    }


    /**
     * 将筛选入口点击交给频道管理处理
     */
    private void applyFeedFilter() {
        // The pager and tabs passed on are null if setupViewPager returned early.
        ChannelEditManager.Companion.onFilterEntryClick(viewPager, tabLayout);
    }

    private int getCurrentPosition() {
        return currentPosition;
    }

    private void setCurrentPosition(int position) {
        currentPosition = position;
    }

    private boolean isAdapterReady() {
        return adapterReady;
    }

    /**
     * Static entry point that lets ChannelTabClickListener reach the private trackChannelClick.
     */
    public static void handleTabClick(MusicRecommendFragment fragment, int prevTab, int nextTab, String title) {
        fragment.trackChannelClick(prevTab, nextTab, title);
    }
}
