/*
 * Shows one channel's feed in a list and keeps it in step with the player and app-wide events.
 * Loads are asked of FeedPresenter, and its callbacks (showMoreData, showPageData,
 * showRefreshedList, setLoading, showCallbackResult) fill feedAdapter and move the page between
 * loading, content, empty and error states, often after POST_DELAY_MS on the main handler.
 * onCreate registers LiveMirror observers that trigger reloads, scrolling, hates, rewards and
 * sub-channel switches. The first display runs through onFirstVisible, which either shows the
 * items held in MusicFeedState or posts loadFeedData. Recommend channels may merge the list
 * preloaded in RecommendFeedManager, and the two observers registered forever are removed in
 * onDestroy.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventNames;
import app.model.SourceSlot;
import app.publish.db.PublishDraft;
import com.albevo.player.mine.song.dowload.ui.OfflineHelper;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.feed.detail.FeedDetailHelper;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.manager.musicV2.PlayListManager;
import com.albevo.player.mine.profile.business.model.LikeGuideModel;
import com.albevo.player.mine.profile.business.model.MedalList;
import com.albevo.player.mine.profile.ui.widget.NewMedalDialog;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.config.model.CongratulationsUriModel;
import com.albevo.player.v2.business.config.model.HomeChannelNavModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.music.MusicFeedState;
import com.albevo.player.v2.ui.modules.music.MusicModuleConfig;
import com.albevo.player.v2.ui.modules.music.RecommendFeedManager;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.albevo.player.v2.ui.modules.music.channel.wrapper.ParentChannelFragment;
import com.albevo.player.v2.ui.modules.music.channels.ChannelEditManager;
import com.albevo.player.v2.ui.modules.music.feedv2.cover.FeedCoverManager;
import com.albevo.player.v2.ui.modules.music.feedv2.helper.FeedPlayHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.FeedGroupingHelper;
import com.albevo.player.v2.ui.modules.music.helper.FeedFragmentHelper;
import com.albevo.player.v2.ui.modules.music.helper.RecommendBannerHelper;
import com.albevo.player.v2.ui.publishv2.model.PublishResultModel;
import com.albevo.player.v2.ui.publishv2.v3.PublishWorkModel;
import com.albevo.player.v2.ui.taoge.FeedTaoGeHelper;
import com.albevo.player.v2.ui.taoge.TaoGeModeUtils;
import com.albevo.player.v2.utils.ActivityTracker;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.StartupTracer;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.utils.feed.filter.FeedFilterManager;
import com.albevo.player.v2.utils.feed.filter.FeedFilterUpdate;
import com.albevo.player.v2.utils.feed.refresh.FeedRecoNotifier;
import com.albevo.player.v2.ui.modules.music.feedv2.helper.FeedRefreshHelper;
import com.albevo.player.v2.utils.feed.refresh.FeedRefreshReporter;
import com.albevo.player.v2.utils.feed.refresh.FeedRefreshTracker;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.publish.PublishConfig;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.Toaster;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;
import feed.PagedList;
import feed.ui.FeedLikeTracker;

import java.util.HashMap;
import java.util.List;

/**
 * View for FeedPresenter, AdConfigPresenter and PublishOptimizePresenter. It also serves as the
 * adapter's load-more listener and retry callback, so onLoadMore and onRetry both request the next
 * page.
 */
public class FeedFragment extends SuperFeedFragmentV2 implements FeedListView, LoadMoreListener, PublishOptimizeView, RetryListener {
    private static final String TAG8 = "FeedFragmentV2";
    /**
     * Delay in milliseconds for every deferred page-state change and banner reshow. It is static
     * and not final, so a change affects every instance.
     */
    public static int POST_DELAY_MS = 1000;
    /**
     * Kept as a field so the same instance can be passed to removeObserver in onDestroy. It is
     * registered forever, and only for the recommend channel.
     */
    private final Observer<String> refreshMusicObserver = key -> onRefreshMusicList(key);
    /**
     * Registered with observeForever, so it can fire after the view is gone;
     * clickFirstPlayableItem checks for that. Exceptions are printed so they do not escape the
     * event dispatch.
     */
    private final Observer<Boolean> petPlayMusicObserver = value -> {
        try {
            clickFirstPlayableItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };
    /**
     * Built in createContentView. Most load paths hide or show its banner around a request.
     */
    private RecommendBannerHelper statusHolder;
    private GuideView guideView;
    /**
     * Set by the splashEnd event. showMoreData needs it before it asks for the user profile.
     */
    private boolean splashEnded;
    /**
     * Set in onCreate only for the recommend channel, when MusicFeedState already holds items. It
     * picks which path onFirstVisible takes and the initial page state.
     */
    private boolean hasPreloadData = false;
    /**
     * Set at the start of onFirstVisible so the first-display logic runs once per fragment
     * instance, even if the view is created again.
     */
    private boolean firstVisibleHandled = false;
    private FeedPlayHelper feedPlayHelper;
    /**
     * Created lazily and reused, so the exact reference given to observeForever can later be
     * removed.
     */
    private Observer<Boolean> recommendDataObserver;
    private FeedRefreshHelper refreshHelper;
    /**
     * Set by a bottom-tab click from FeedRefreshTracker.checkPendingRefresh. The next load passes
     * it to markRefreshed (and to loadFeedPage) and then clears it.
     */
    private boolean hasPendingRefresh;

    /**
     * Uses an empty title and the same value for channel and defaultChannel; the delegate then
     * supplies the page source "unknown".
     */
    public static FeedFragment newInstance(String channel, int auto, boolean localFirst) {
        return newInstance("", channel, channel, auto, localFirst);
    }

    public static FeedFragment newInstance(String pageTitle, String channel, String defaultChannel, int auto, boolean localFirst) {
        return newInstance(pageTitle, channel, defaultChannel, auto, localFirst, "unknown");
    }

    /**
     * pageTitle is stored only when StringUtils.isNotEmpty holds, so otherwise the key is absent.
     * All other arguments are always written under fixed keys.
     */
    public static FeedFragment newInstance(String pageTitle, String channel, String defaultChannel, int auto, boolean localFirst, String pageSource) {
        FeedFragment fragment = new FeedFragment();
        Bundle bundle = new Bundle();
        if (StringUtils.isNotEmpty(pageTitle)) {
            bundle.putString("pageTitle", pageTitle);
        }
        bundle.putString("channel", channel);
        bundle.putString("defaultChannel", defaultChannel);
        bundle.putString("page_source", pageSource);
        bundle.putInt("autoPlay", auto);
        bundle.putBoolean("localFirst", localFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the banner view of the helper created in createContentView.
     */
    @Nullable
    public View getStatusView() {
        return statusHolder.getBannerView();
    }

    /**
     * Does not start playback itself. It only asks the presenter for recommendation channel data
     * when the first row's getPosition() is 15 or 40. Called after a countdown ends, after a
     * reward popup is dismissed, after routing and when the page becomes visible.
     */
    private void autoPlayTopItem() {
        if (feedAdapter != null && ListUtils.isNotEmpty(feedAdapter.getItems())) {
            SourceSlot item = feedAdapter.getItems().get(0);
            if (item.getPosition() == 15 || item.getPosition() == 40) {
                getPresenter(FeedPresenter.class).loadRecoChannelData(subChannelId);
            }
        }
    }

    /**
     * Returns true when this method has taken over the load, so the caller skips its own network
     * request. Case one: the manager has a loaded, non-empty list, which is merged and shown now.
     * Case two: the manager is still loading, so it subscribes to recommend_data_result. Both
     * cases also request recommendation channel data. It returns false for other channels or when
     * the manager is idle.
     */
    private boolean tryLoadPreloadedRecommend() {
        if (isRecommendChannel() && RecommendFeedManager.getInstance().isLoaded()
                && ListUtils.isNotEmpty(RecommendFeedManager.getInstance().getRecommendList())) {
            // The cursor is handed on before the adapter's items and draft offset are passed to
            // prependRecommendList. The manager's list is then shown as fresh data (isFromCache
            // false, hasMore true) with the adapter's own offset and draft offset.
            RecommendFeedManager.getInstance().handOnCursor();
            RecommendFeedManager.getInstance().prependRecommendList(feedAdapter.getItems(), feedAdapter.getPublishDraftOffset());
            showMoreData(RecommendFeedManager.getInstance().getRecommendList(), false, true, feedAdapter.getOffset(), feedAdapter.getPublishDraftOffset());
            getPresenter(FeedPresenter.class).loadRecoChannelData(subChannelId);
            return true;
        } else {
            if (isRecommendChannel() && RecommendFeedManager.getInstance().isLoading()) {
                // One observer per fragment. onRecommendDataResult removes it on first delivery,
                // and onDestroy removes it if it never fired.
                if (recommendDataObserver == null) {
                    recommendDataObserver = result -> onRecommendDataResult(result);
                }
                LiveMirror.getInstance().observeForever("recommend_data_result", Boolean.class, recommendDataObserver);
                getPresenter(FeedPresenter.class).loadRecoChannelData(subChannelId);
                return true;
            }
            return false;
        }
    }

    /**
     * Finds the first row whose source is a FeedItemWrapper whose model is not unplayable, and
     * clicks its view. For rows [ad, unplayable song, playable song], index 2 is clicked.
     */
    private void clickFirstPlayableItem() {
        if (isActivityGone()) {
            return;
        }
        // Needed because the caller is a forever observer that can fire while the fragment is
        // detached or the list is off screen.
        if (!isAdded() || isDetached() || !recyclerView.isAttachedToWindow()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        List<SourceSlot> items = feedAdapter.getItems();
        if (!ListUtils.isNotEmpty(items)) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            SourceSlot item = items.get(i);
            if (item.getSource() instanceof FeedItemWrapper) {
                if (!((FeedItemWrapper) item.getSource()).getFeedModel().isUnplayable()) {
                    // findViewByPosition looks up the laid-out child for this adapter position.
                    View view = layoutManager.findViewByPosition(i);
                    if (view != null) {
                        view.performClick();
                    }
                    // The loop stops at the first playable row even when its view is not laid out,
                    // so no later row is tried.
                    break;
                }
            }
        }
    }

    /**
     * Called once from onCreate. Observers passed this are tied to the fragment lifecycle.
     * pet_play_music and refresh_music_list use observeForever instead and are removed in
     * onDestroy.
     */
    private void registerLiveEvents() {
        // true means the top tab was clicked again; it refreshes only if FeedRefreshTracker allows
        // a top refresh. false means the bottom tab: the pending-refresh flag is recorded, and the
        // click is tracked only when nothing is pending. Both end in scrollToTopAndRefresh.
        LiveMirror.getInstance().observe(this, "feedTabClickRefresh", Boolean.class, value -> {
            if (isHidden() || !isPageVisible()) {
                return;
            }
            if (value) {
                if (!FeedRefreshTracker.INSTANCE.canRefreshTop()) {
                    return;
                }
                TrackHelper.trackElementClickFull(
                        getString(R.string.track_element_feed_refresh),
                        channelId,
                        subChannelId,
                        getString(R.string.track_remarks_feed_refresh_top_tab)
                );
            } else {
                // Consumed by the next onVisibilityChanged or onFirstVisible, which passes it to
                // markRefreshed and resets it.
                hasPendingRefresh = FeedRefreshTracker.INSTANCE.checkPendingRefresh();
                if (!hasPendingRefresh) {
                    TrackHelper.trackElementClickFull(
                            getString(R.string.track_element_feed_refresh),
                            channelId,
                            subChannelId,
                            getString(R.string.track_remarks_feed_refresh_bottom_tab)
                    );
                }
            }
            scrollToTopAndRefresh();
        });
        LiveMirror.getInstance().observe(this, "new_user_info_commit_success", Boolean.class, success -> {
            if (isHidden() || !isPageVisible()) {
                return;
            }
            if (success) {
                scrollToTopAndRefresh();
            }
        });
        // Only scrolls to the top; no data is reloaded.
        LiveMirror.getInstance().observe(this, "home_tab_reset_top", Boolean.class, value -> {
            if (isHidden() || !isPageVisible()) {
                return;
            }
            if (isPageReady() && isPageVisible()) {
                recyclerView.scrollToPosition(0);
            }
        });
        LiveMirror.getInstance().observeForever("pet_play_music", Boolean.class, petPlayMusicObserver);
        // refreshIfVisible only scrolls to the playing item. The next event reloads, and
        // scrollToTopAndRefresh applies its own ready and visible check.
        LiveMirror.getInstance().observe(this, "double_click_play_view_sing_name", Boolean.class, value -> refreshIfVisible());
        LiveMirror.getInstance().observe(this, "feed_fragment_need_refresh", Boolean.class, value -> scrollToTopAndRefresh());
        // A hate from the notification, lock screen, mini player or a card: the feed that holds
        // the song drops it from the queue (the next one plays when it was playing) and from its
        // rows, and tells the hate API.
        LiveMirror.getInstance().observe(this, "hate_action", Pair.class, pair -> {
            if (!(pair.second instanceof FeedItemWrapper)) {
                return;
            }
            FeedItemWrapper hated = (FeedItemWrapper) pair.second;
            feedPlayHelper.handleHate(hated);
            List<SourceSlot> items = feedAdapter.getItems();
            // Only the first row holding the same song is removed, because the loop returns after
            // it. When no row matches, only the queue change from handleHate takes effect.
            for (int i = 0; i < items.size(); i++) {
                if (hated.getFeedModel().isSameSong(items.get(i).getSource())) {
                    feedAdapter.onNoInterestClick(null, hated, i);
                    return;
                }
            }
        });
        // The sub-channel event is wired only when this fragment sits inside a
        // ParentChannelFragment. Events for another channel id are ignored.
        if (getParentFragment() instanceof ParentChannelFragment) {
            LiveMirror.getInstance().observe(this, "feedSubChannelChecked", ChannelManager.FeedSubChannelEvent.class, event -> {
                if (!StringUtils.isEqual(subChannelId, event.getChannel())) {
                    return;
                }
                TrackHelper.trackElementClickFull(
                        getString(R.string.track_element_sub_channel_clicked),
                        channelId,
                        subChannelId,
                        event.getCurrentSubChannel()
                );
                // Reselecting the current sub-channel is tracked but reloads nothing. A real
                // switch hands the current items and hasMore to the presenter.
                if (StringUtils.isEqual(event.getCurrentSubChannel(), event.getLastSubChannel())) {
                    return;
                }
                feedAdapter.setSubChannel(event.getCurrentSubChannel());
                getPresenter(FeedPresenter.class).updateSubChannelFeed(event, feedAdapter.getItems(), feedAdapter.hasMoreData());
            });
        }
        // The observers from here to the end of this block exist only on the recommend channel, so
        // onDestroy removes refresh_music_list under the same check.
        if (isRecommendChannel()) {
            LiveMirror.getInstance().observe(this, "publish_work_draft_status_changed", PublishDraft.class, errorObserver);
            LiveMirror.getInstance().observe(this, "CongratulationsPopWindowH5Callback", String.class, congratulationsObserver);
            LiveMirror.getInstance().observe(this, "recoTimeReward", HomeChannelNavModel.NavigationEvent.class, event -> {
                if (event == null) {
                    return;
                }
                if (!StringUtils.isEqual(subChannelId, event.getChannelId())) {
                    return;
                }
                switch (event.getEventType()) {
                    // The reward code arrives as text and is parsed with a fallback of 0: "12"
                    // gives 12, and text that is not a number gives 0.
                    case "time_cycle_reward":
                        if (event.getData() != null && event.getData().getReward() != null && event.getData().getReward().getDetail() != null) {
                            String code = event.getData().getReward().getDetail().getCode();
                            getPresenter(FeedPresenter.class).loadCoinReward(subChannelId, StringUtils.parseInt(code, 0));
                        }
                        break;
                    // Only marks that a time reward is pending. A later "dismiss" from
                    // CongratulationsPopWindowH5Callback clears the flag and calls
                    // autoPlayTopItem.
                    case "time_video_reward":
                        waitingTimeReward = true;
                        break;
                    // Ignored while the page is hidden or not visible.
                    case "finishCountDown":
                        if (isPageVisible() && !isHidden()) {
                            autoPlayTopItem();
                        }
                        break;
                    case "click_reward":
                        if (event.getData() != null && event.getData().getReward() != null) {
                            int amount = event.getData().getReward().getAmount();
                            getPresenter(FeedPresenter.class).grantCoinReward(subChannelId, amount);
                        }
                        break;
                    default:
                        break;
                }
            });
            // Sticky, so the last posted slot is delivered at once on registration. The row is
            // found with indexOf (equals) and the whole list is redrawn. The grouping helper then
            // receives the index the slot had before removal.
            LiveMirror.getInstance().observeSticky(this, "recommendNoInterest", SourceSlot.class, slot -> {
                int index = feedAdapter.getItems().indexOf(slot);
                if (index >= 0) {
                    feedAdapter.getItems().remove(index);
                    feedAdapter.notifyDataSetChanged();
                    FeedGroupingHelper.INSTANCE.onItemRemove(feedAdapter, slot, index);
                }
            });
            LiveMirror.getInstance().observe(this, "publish_work_then_insert_home_success", PublishResultModel.class, this::onPublishWorkEvent);
            LiveMirror.getInstance().observe(this, "event_publish_work_create_draft", PublishWorkModel.class, this::onCreatePublishDraftEvent);
            // Clears the stored value once seen, so the splash end is not handed to later sticky
            // subscribers.
            LiveMirror.getInstance().observe(this, "splashEnd", String.class, s -> {
                splashEnded = true;
                LiveMirror.getInstance().clearSticky("splashEnd");
            });
            // The first page is reloaded only on true, but the banner is hidden in both cases.
            LiveMirror.getInstance().observe(this, "info_collect_finish", Boolean.class, finish -> {
                if (finish) {
                    onRetry2();
                }
                if (statusHolder != null) {
                    statusHolder.hideBanner();
                }
            });
            LiveMirror.getInstance().observeForever("refresh_music_list", String.class, refreshMusicObserver);
        }
        // Only for_you listens for filter changes. Row 0 is redrawn and the first page is
        // reloaded.
        if (StringUtils.isEqual(subChannelId, "for_you")) {
            LiveMirror.getInstance().observe(this, "feedFilterConfigUpdated", FeedFilterUpdate.class, update -> {
                feedAdapter.notifyItemChanged(0);
                getPresenter(FeedPresenter.class).loadChannelPage(subChannelId, true);
            });
        }
        // This is a sticky event, so the refresh helper follows the latest value, also on
        // creation. A toggle posted while the fragment exists reloads the channel from the first
        // page, and turning it off also clears all play lists.
        LiveMirror.getInstance().observeSticky(this, "setting_personal_recommend", Boolean.class, enable -> refreshHelper.setEnabled(enable));
        // When turned off, notification control is disabled before all play lists are removed, and
        // then the delete-all event is posted. In both cases the channel reloads from page one.
        LiveMirror.getInstance().observe(this, "setting_personal_recommend", Boolean.class, enable -> {
            if (!enable) {
                PlayerFacade.getInstance().setNotifyControl(false);
                PlayListController.getInstance().removeAllLists();
                LiveMirror.getInstance().postEvent("click_play_control_del_all", true);
            }
            getPresenter(FeedPresenter.class).loadChannelPage(subChannelId, true);
        });
        // Ignored when recharge failed or the page is not ready. Otherwise the first page and the
        // ad config are both reloaded.
        LiveMirror.getInstance().observe(this, "vip_recharge", EventNames.ResultInfo.class, result -> {
            if (!result.success) {
                return;
            }
            if (!isPageReady()) {
                return;
            }
            onRetry2();
            getPresenter(AdConfigPresenter.class).loadAdConfig();
        });
        // The Pair's first value must be this channel's id and its second a FeedItemWrapper.
        // Unlike hate_action, only the queue is handled here and the rows stay unchanged.
        LiveMirror.getInstance().observe(this, "EVENT_CLICK_HATE", Pair.class, event -> {
            if (!StringUtils.isEqual((String) event.first, subChannelId)) {
                return;
            }
            if (feedPlayHelper == null || !isPageVisible()) {
                return;
            }
            feedPlayHelper.handleHate((FeedItemWrapper) event.second);
        });
    }

    /**
     * The success value is not read. The observer is removed first so the merge runs once per
     * subscription. The merge is the same as in tryLoadPreloadedRecommend, without a second
     * recommendation request, which was already sent when subscribing.
     */
    private void onRecommendDataResult(Boolean success) {
        LiveMirror.getInstance().removeObserver("recommend_data_result", recommendDataObserver);
        RecommendFeedManager.getInstance().handOnCursor();
        RecommendFeedManager.getInstance().prependRecommendList(feedAdapter.getItems(), feedAdapter.getPublishDraftOffset());
        showMoreData(RecommendFeedManager.getInstance().getRecommendList(), false, true, feedAdapter.getOffset(), feedAdapter.getPublishDraftOffset());
    }

    /**
     * Passes the adapter, the player and the key from refresh_music_list to the helper.
     */
    private void onRefreshMusicList(String key) {
        FeedFragmentHelper.refreshAfterPublish(feedAdapter, getPlayer(), key);
    }

    /**
     * Creates the guide once and adds it full size to the list's parent view. Later calls reuse
     * that instance and only show it again.
     */
    public void showGuideView() {
        if (guideView == null && getContext() != null) {
            guideView = new GuideView(getContext(), createTrackParams());
            ((ViewGroup) recyclerView.getParent()).addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        guideView.show();
    }

    /**
     * A null or empty medal list resets the dialog's shown flag and returns. Otherwise the dialog
     * opens and one track event is sent per medal, with remarks "name-level": name Star at level 2
     * gives "Star-2".
     */
    @Override
    public void showUserProfile(MedalList data) {
        if (data == null || !ListUtils.isNotEmpty(data.getMedals())) {
            NewMedalDialog.setHasShown(false);
            return;
        }
        new NewMedalDialog(getActivity(), data).show();
        for (MedalList.MedalEntry item : data.getMedals()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("page_title", channelId);
            params.put("channel", subChannelId);
            params.put("remarks", item.getName() + "-" + item.getLevel());
            TrackHelper.trackElementWithParams(getString(R.string.track_element_medal_new_dialog), params);
        }
    }

    /**
     * Without preloaded data, loadFeedData is posted to the main handler, so it runs after the
     * current call, which is onViewCreated. With preloaded data the content state is set at once,
     * images are enabled when offline, and the MusicFeedState items are either merged with a ready
     * recommend list or shown through showPageData.
     */
    private void onFirstVisible() {
        firstVisibleHandled = true;

        new StringBuilder().append("onFirstToVisible, hasPreloadData:").append(hasPreloadData).append(" localFirst:").append(localFirst);
        if (!hasPreloadData) {
            MainHandler.HANDLER.post(this::loadFeedData);
        } else {
            setPageState(STATE_CONTENT);
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                GlideImageHelper.enable();
            }
            if (StringUtils.isEqual(subChannelId, defaultChannel)) {
                StartupTracer.recordEvent("recycler adapter start");
            }
            if (isRecommendChannel() && RecommendFeedManager.getInstance().isLoaded()
                    && ListUtils.isNotEmpty(RecommendFeedManager.getInstance().getRecommendList())) {
                RecommendFeedManager.getInstance().handOnCursor();
                RecommendFeedManager.getInstance().prependRecommendList(
                        MusicFeedState.getInstance().getItems(),
                        MusicFeedState.getInstance().getDraftCount());
                showMoreData(RecommendFeedManager.getInstance().getRecommendList(), false,
                        true, MusicFeedState.getInstance().getOffset(), MusicFeedState.getInstance().getDraftCount());
                FeedRefreshTracker.INSTANCE.markRefreshed(subChannelId, hasPendingRefresh);
                hasPendingRefresh = false;
                getPresenter(FeedPresenter.class).loadRecoChannelData(subChannelId);
            } else {
                // A positive cached offset, such as 20, marks the channel as having more pages so
                // load-more keeps working after the cached rows are shown.
                if (MusicFeedState.getInstance().getOffset() > 0) {
                    getPresenter(FeedPresenter.class).setChannelHasMore(subChannelId, true);
                }
                showPageData(MusicFeedState.getInstance().getItems(), MusicFeedState.getInstance().getOffset(),
                        MusicFeedState.getInstance().getDraftCount());
            }
        }
    }

    /**
     * When localFirst is true, the recommend channel with a current play-list item tries the
     * preloaded list and then the network first page; any other channel loads its local data. When
     * localFirst is false, it tries the preloaded list and then the network first page. Nothing
     * happens if the presenter is missing.
     */
    private void loadFeedData() {
        FeedPresenter presenter = getPresenter(FeedPresenter.class);
        boolean hasCurrent = PlayListManager.getInstance().getFirstItem() != null;
        if (presenter != null) {
            if (localFirst) {
                if (isRecommendChannel() && hasCurrent) {
                    if (!tryLoadPreloadedRecommend()) {
                        presenter.loadChannelPage(subChannelId, true);
                    }
                } else {
                    presenter.loadLocalChannel(subChannelId);
                }
            } else {
                if (!tryLoadPreloadedRecommend()) {
                    presenter.loadChannelPage(subChannelId, true);
                }
            }
        }
    }

    /**
     * Offline, it shows a toast, sets content and keeps hasPendingRefresh for a later call.
     * Online, it tries the preloaded list or asks for a feed page with the direction and pending
     * flag, and then marks the channel refreshed and clears the flag.
     */
    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        super.onVisibilityChanged(isFromTop);
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toaster.showMessage(getContext(), R.string.http_load_failed);
            setPageState(STATE_CONTENT);
        } else {
            if (!tryLoadPreloadedRecommend()) {
                getPresenter(FeedPresenter.class).loadFeedPage(subChannelId, isFromTop, hasPendingRefresh);
            }
            FeedRefreshTracker.INSTANCE.markRefreshed(subChannelId, hasPendingRefresh);
            hasPendingRefresh = false;
        }
    }

    /**
     * Full reload from the first page, with the loading state on and the banner hidden. Used by
     * scroll-to-top, info collection, VIP recharge and the no-cache case of showCallbackResult.
     */
    @Override
    public void onRetry2() {
        setPageState(STATE_LOADING);
        statusHolder.setBannerVisible(false);
        getPresenter(FeedPresenter.class).loadChannelPage(subChannelId, true);
    }

    /**
     * Styles are applied to the incoming list before it is handed to addItems, with grouping
     * counted from index 0. Detail prefetch covers all adapter items on the recommend channel.
     */
    @Override
    public void showRefreshedList(List<SourceSlot> list, boolean hasMore) {
        if (!isPageReady()) {
            return;
        }
        if (isRecommendChannel() && TaoGeModeUtils.isModeA()) {
            FeedTaoGeHelper.INSTANCE.applyTaoGeStyles(list);
        }
        setPageState(STATE_CONTENT);
        FeedGroupingHelper.INSTANCE.applyGroupStyles(subChannelId, 0, list);
        FeedRecoNotifier.INSTANCE.showOwnWorkRecommendedToast(subChannelId, list);
        feedAdapter.addItems(list);
        feedAdapter.setHasMore(hasMore);
        if (isRecommendChannel()) {
            FeedDetailHelper.INSTANCE.prefetchDetails(feedAdapter.getItems());
        }
        if (ListUtils.isNotEmpty(list)) {
            // Uses the refresh id set by the last showMoreData, so refreshed rows join the same
            // play list as the page they extend. An empty list adds nothing.
            String key = getPlayer().getRefreshId();
            PlayListController.getInstance().appendModels(key, list);
        }
    }

    /**
     * Only fav or follow channels reload after logout, because their content depends on the
     * account.
     */
    @Override
    public void onLogout() {
        super.onLogout();
        if (!isPageReady()) {
            return;
        }
        if (isFavOrFollowChannel()) {
            setPageState(STATE_LOADING);
            statusHolder.setBannerVisible(false);
            getPresenter(FeedPresenter.class).loadChannelPage(subChannelId, true);
        }
    }

    /**
     * The presenter returns the index where it inserted the guide row, or a negative value.
     * Negative means a guide row may already exist: the first one found in indexes 0 to 5 gets the
     * new model. A guide at index 3 is replaced; one at index 7 is left alone.
     */
    public void insertProfileItem(LikeGuideModel model) {
        if (ListUtils.isNotEmpty(feedAdapter.getItems())) {
            int index = getPresenter(FeedPresenter.class).addFavFeedItems(subChannelId, feedAdapter.getItems(), model);
            if (index >= 0) {
                feedAdapter.notifyItemInserted(index);
                feedAdapter.setOffset(getPresenter(FeedPresenter.class).switchChannelOffset(subChannelId));
            } else {
                List<SourceSlot> items = feedAdapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (i > 5) {
                        break;
                    }
                    SourceSlot item = items.get(i);
                    if (item.getSource() instanceof LikeGuideModel) {
                        item.setSource(model);
                        feedAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Scrolls to the playing item without reloading.
     */
    public void refreshIfVisible() {
        if (isPageReady() && isPageVisible()) {
            scrollToPlayingItem(false);
        }
    }

    /**
     * Asks for the next page (false means not from the top) and resets the tracker's refresh flag.
     */
    @Override
    public void onLoadMore() {
        getPresenter(FeedPresenter.class).loadChannelPage(subChannelId, false);
        FeedRefreshTracker.INSTANCE.resetRefreshFlag();
    }

    /**
     * Shows a local list through showMoreData as cache with hasMore false, and sets
     * pendingDelayedLoad. A network first page follows unless this is the default channel and the
     * list is non-empty. For example, the default channel with 10 cached rows shows only the
     * cache, while any other channel shows the cache and then loads.
     */
    @Override
    public void showPageData(@Nullable List<SourceSlot> list, int offset, int publishDraftSize) {
        if (!isPageReady()) {
            return;
        }
        new StringBuilder().append("onPullDownForLocal: ").append(ListUtils.size(list));
        if (ListUtils.isNotEmpty(list)) {
            pendingDelayedLoad = true;
            showMoreData(list, true, false, offset, publishDraftSize);
        }
        if (!StringUtils.isEqual(subChannelId, defaultChannel) || ListUtils.isEmpty(list)) {
            getPresenter(FeedPresenter.class).loadChannelPage(subChannelId, true);
        }
        statusHolder.setBannerVisible(true);
    }

    /**
     * Sets the page from two facts: whether content rows exist and whether the load came from the
     * top. With content, a next-page load switches the footer to ERROR, while a top load sets
     * content after the delay. Without content, a next-page load shows the error state at once,
     * while a top load sets STATE_ERROR after the delay. Top loads also report a refresh of 0 rows
     * and call onFirstLayoutCompleted.
     */
    @Override
    public void setLoading(boolean isFromTop) {
        if (!isPageReady()) {
            return;
        }
        new StringBuilder().append("onPullError: ").append(isFromTop);

        if (feedAdapter.getContentItemCount() > 0) {
            if (!isFromTop) {
                setPageState(STATE_CONTENT);
                feedAdapter.setLoadMoreState(LoadMoreState.ERROR);
            } else {
                MainHandler.HANDLER.postDelayed(this::showSuccessStateOnPullRetry, POST_DELAY_MS);
                FeedRefreshReporter.INSTANCE.reportRefresh(subChannelId, headerView, 0);
            }
        } else {
            if (!isFromTop) {
                setPageState(STATE_ERROR);
            } else {
                MainHandler.HANDLER.postDelayed(this::showEmptyStateOnPullRetry, POST_DELAY_MS);
                FeedRefreshReporter.INSTANCE.reportRefresh(subChannelId, headerView, 0);
            }
        }

        if (isFromTop) {
            onFirstLayoutCompleted();
        }
    }

    /**
     * Each presenter is later fetched by its class with getPresenter.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new FeedPresenter(this, getContext()), new AdConfigPresenter(),
                new PublishOptimizePresenter(this)};
    }

    /**
     * super runs first so that recyclerView exists before the banner helper and play helper are
     * built around it.
     */
    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.createContentView(inflater, container, savedInstanceState);
        statusHolder = new RecommendBannerHelper(recyclerView, subChannelId).attachTo(container, v);
        feedPlayHelper = new FeedPlayHelper(subChannelId, recyclerView);
        return v;
    }

    /**
     * When a kept view is reused, every row is rebound at once. 100 ms later the presenter retries
     * any result it holds back.
     */
    @Override
    protected void onReuseContentView(@NonNull LayoutInflater inflater, @Nullable View container, @Nullable Bundle savedInstanceState) {
        if (container != null) {
            container.postDelayed(this::notifyAdapterAfterAttach, 100);
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * refreshHelper must exist before registerLiveEvents, because the sticky
     * setting_personal_recommend observer calls refreshHelper.setEnabled with the latest value
     * when it is registered. The preload flag is computed first because it picks the initial page
     * state.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRecommendChannel()) {
            hasPreloadData = ListUtils.isNotEmpty(MusicFeedState.getInstance().getItems());
        }
        // The initial state passed depends only on whether preloaded items exist.
        setPageState(hasPreloadData ? 64 : 4);
        refreshHelper = new FeedRefreshHelper(this, feedAdapter);
        VideoStreamHelper.Companion.configureFeed(feedAdapter, subChannelId, "/music", "", "", "");
        registerLiveEvents();
        FeedLikeTracker.INSTANCE.trackLikedPage(this, feedAdapter);
        getPresenter(FeedPresenter.class).checkDraftBeforeLoad(subChannelId);
    }

    /**
     * Removes the observers registered forever, using the same recommend-channel check under which
     * they were added. The recommend-data observer is removed only if it was ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FeedCoverManager.INSTANCE.release();
        LiveMirror.getInstance().removeObserver("pet_play_music", petPlayMusicObserver);
        if (isRecommendChannel()) {
            LiveMirror.getInstance().removeObserver("refresh_music_list", refreshMusicObserver);
            if (recommendDataObserver != null) {
                LiveMirror.getInstance().removeObserver("recommend_data_result", recommendDataObserver);
            }
        }
    }

    /**
     * Startup tracing is recorded only for the default channel. The presenter decides whether a
     * profile load is needed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (StringUtils.isEqual(subChannelId, defaultChannel)) {
            StartupTracer.recordEvent("feed fragment end");
        }
        getPresenter(FeedPresenter.class).loadProfileIfNeeded(subChannelId);
    }

    /**
     * onFirstVisible runs before super.onViewCreated, at most once per instance. The recommend
     * channel then attaches cover handling and loads its profile, while for_you attaches either
     * the new or the old filter entry depending on MusicModuleConfig.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!firstVisibleHandled) {
            onFirstVisible();
        }
        super.onViewCreated(view, savedInstanceState);
        if (isRecommendChannel()) {
            FeedCoverManager.INSTANCE.attach(this, recyclerView);
            getPresenter(FeedPresenter.class).loadProfileForReco(subChannelId);
        } else if (StringUtils.isEqual(subChannelId, "for_you")) {
            if (MusicModuleConfig.isNewFilterEntry()) {
                FeedFilterManager.INSTANCE.attachFilterV2(this, recyclerView);
            } else {
                FeedFilterManager.INSTANCE.attachFilter(this, recyclerView);
            }
        }
    }

    /**
     * Checks the presenter again because this runs 100 ms after the view is reused.
     */
    private void notifyAdapterAfterAttach() {
        if (null != getPresenter(FeedPresenter.class)) {
            getPresenter(FeedPresenter.class).retryPendingResult();
        }
    }

    @Override
    public void showDraftLists(List<PublishDraft> publishDraftLocals, List<PublishDraft> errorPublishDraftLocals) {
        FeedFragmentHelper.postPublishedWorkResult(getActivity(), publishDraftLocals, errorPublishDraftLocals, subChannelId, getPresenter(PublishOptimizePresenter.class));
    }

    /**
     * The adapter's retry on a failed next page repeats the next-page load.
     */
    @Override
    public void onRetry() {
        onLoadMore();
    }

    /**
     * Ignored when the model or its source is null, or when the list is still empty. A
     * non-negative index from the presenter is announced as one inserted row, and the adapter
     * offset is refreshed.
     */
    @Override
    public void showItemAdded(SourceSlot model) {
        if (model == null || model.getSource() == null) {
            return;
        }
        if (!ListUtils.isNotEmpty(feedAdapter.getItems())) {
            return;
        }
        int index = getPresenter(FeedPresenter.class).addRecoFeedItems(subChannelId, feedAdapter.getItems(), model);
        if (index >= 0) {
            feedAdapter.notifyItemInserted(index);
            feedAdapter.setOffset(getPresenter(FeedPresenter.class).switchChannelOffset(subChannelId));
        }
    }

    /**
     * Does nothing unless the page is ready and visible. After jumping to row 0 it reloads only
     * when headerView.isShown() is true at that moment.
     */
    public void scrollToTopAndRefresh() {
        if (isPageReady() && isPageVisible()) {
            recyclerView.scrollToPosition(0);
            if (headerView.isShown()) {
                onRetry2();
            }
        }
    }

    /**
     * Main sink for a loaded page. It wires the adapter's load-more hooks, records the offset and
     * draft count, starts a new play-list refresh id, clears the adapter and hands the list to
     * refreshHelper. It then sets content after the delay. Cached data skips TaoGe preparation,
     * the recommended toast, offline preload, the profile load and refresh reporting.
     */
    @Override
    public void showMoreData(List<SourceSlot> list, boolean isFromCache, boolean hasMore, int offset, int publishDraftSize) {
        if (!isPageReady()) {
            return;
        }
        if (!localFirst || !NetworkUtils.isNetworkAvailable(getContext())) {
            GlideImageHelper.enable();
        }
        if (isRecommendChannel() && TaoGeModeUtils.isModeA() && !isFromCache) {
            FeedTaoGeHelper.INSTANCE.prepareTaoGeList(list);
        }
        feedAdapter.setLoadMoreListener(this);
        feedAdapter.setLoadMoreCallback(this);
        if (ListUtils.isNotEmpty(list)) {
            feedAdapter.setOffset(offset);
            feedAdapter.setPublishDraftOffset(publishDraftSize);
            if (publishDraftSize > 0) {
                int size = list.size();
                PublishConfig.config.get().setPendingDraftCount(publishDraftSize);
                // Only indexes offset to offset+publishDraftSize-1 that fall inside the list are
                // checked. With offset 2, 3 drafts and a list of 4 rows, indexes 2 and 3 are
                // checked and 4 is skipped. Each draft observer is removed before being added, so
                // showing the same draft again does not register it twice.
                for (int i = offset; i < offset + publishDraftSize; i++) {
                    if (i >= size) {
                        continue;
                    }
                    SourceSlot slot = list.get(i);
                    if (slot.getSource() instanceof PublishDraft) {
                        PublishDraft draft = (PublishDraft) slot.getSource();
                        LiveMirror.getInstance().removeObserver("publish_work_draft_status_success" + draft.getCode(), successObserver);
                        LiveMirror.getInstance().observeSticky(this, "publish_work_draft_status_success" + draft.getCode(), PublishDraft.class, successObserver);

                        LiveMirror.getInstance().removeObserver("publish_work_draft_status_error" + draft.getCode(), errorObserver);
                        LiveMirror.getInstance().observeSticky(this, "publish_work_draft_status_error" + draft.getCode(), PublishDraft.class, errorObserver);
                    }
                }
            }
        }

        // An empty list with no content rows leads to the empty state after the delay. Any other
        // case starts a new refresh id, including an empty list while old rows exist.
        if (ListUtils.isEmpty(list) && feedAdapter.getContentItemCount() <= 0) {
            MainHandler.HANDLER.postDelayed(this::showErrorStateOnLoad, POST_DELAY_MS);
        } else {
            String key = String.valueOf(PlayCounter.getInstance().nextId());
            getPlayer().setRefreshId(key);
            List<SourceSlot> items = feedAdapter.getItems();
            // On fav, an empty result clears the adapter's list directly and shows the empty state
            // after the delay. Every other case clears and refills through refreshHelper.
            if (StringUtils.isEqual("fav", subChannelId) && ListUtils.isEmpty(list)) {
                items.clear();
                MainHandler.HANDLER.postDelayed(this::showErrorStateOnFav, POST_DELAY_MS);
            } else {
                feedAdapter.clearItems();
                MainHandler.HANDLER.postDelayed(this::showSuccessStateDelayed, POST_DELAY_MS);
                if (StringUtils.isEqual(subChannelId, defaultChannel)) {
                    StartupTracer.recordEvent("recycler adapter start");
                }
                feedAdapter.setHasMore(hasMore);
                if (!isFromCache) {
                    FeedRecoNotifier.INSTANCE.showOwnWorkRecommendedToast(subChannelId, list);
                    OfflineHelper.Companion.getInstance().schedulePreload(list);
                }
                refreshHelper.onDataLoaded(list, isFromCache);
            }
        }
        if (isRecommendChannel()) {
            if (!isFromCache && isPageVisible() && splashEnded) {
                getPresenter(FeedPresenter.class).loadUserProfile();
            }
        }
        if (!isFromCache) {
            // Reports the new row count as list size minus offset: 30 rows at offset 10 report 20.
            FeedRefreshReporter.INSTANCE.reportRefresh(subChannelId, headerView, ListUtils.size(list) - offset);
        }
        // The banner reappears after the delay whatever the outcome.
        MainHandler.HANDLER.postDelayed(this::hideLoadingDelayed, POST_DELAY_MS);
    }

    /**
     * While channels are being edited the change is ignored, including the super call. The first
     * time for_you is shown, it posts the filter entry event and shows a tip if user filter
     * configs exist. When visible, fav and follow reload unless the pause came from video; that
     * flag is consumed on every visible call.
     */
    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        if (ChannelEditManager.Companion.isEditing(isFirstVisibleToUser)) {
            return;
        }
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);
        boolean isForyou = StringUtils.isEqual(subChannelId, "for_you");
        if (isFirstVisibleToUser && isForyou) {
            LiveMirror.getInstance().postEvent("clickFeedFilterEntry", "");
            if (FeedFilterManager.INSTANCE.hasUserConfigs()) {
                ToastUtils.showTipToast(getContext(), getString(R.string.feed_for_you_load_user_configs));
            }
        }
        if (!isVisibleToUser) {
            return;
        }
        autoPlayTopItem();
        boolean isPauseFromVideo = ActivityTracker.getInstance().consumeVideoPaused();
        if (isFavOrFollowChannel() && !isPauseFromVideo) {
            getPresenter(FeedPresenter.class).loadChannelPage(subChannelId, true);
        }
    }

    /**
     * A null cache falls back to a full first-page load. A non-empty cache replaces the rows,
     * restores hasMore and scrolls to the top. An empty cache ends in the empty state.
     */
    @Override
    public void showCallbackResult(PagedList<SourceSlot> cached) {
        if (cached == null) {
            feedAdapter.clearItems();
            setPageState(STATE_LOADING);
            statusHolder.setBannerVisible(false);
            getPresenter(FeedPresenter.class).loadChannelPage(subChannelId, true);
        } else {
            feedAdapter.clearItems();
            if (ListUtils.isNotEmpty(cached.getItems())) {
                feedAdapter.setItems(cached.getItems());
                feedAdapter.setHasMore(cached.isHasMore());
                recyclerView.scrollToPosition(0);
                setPageState(STATE_CONTENT);
            } else {
                feedAdapter.clearItems();
                setPageState(STATE_EMPTY);
            }
        }
    }

    /**
     * With a null model or source, the presenter's returned index is announced as a removal, and
     * the offset is refreshed either way. Otherwise, when the first row's getPosition() is 15 or
     * 40, row 0 is replaced in place. Any other first row leads to an insert at the presenter's
     * index.
     */
    void updateFeedItem(SourceSlot model) {
        if (feedAdapter != null && ListUtils.isNotEmpty(feedAdapter.getItems())) {
            SourceSlot item = feedAdapter.getItems().get(0);
            if (model == null || model.getSource() == null) {
                int index = getPresenter(FeedPresenter.class).addFollowFeedItems(subChannelId, feedAdapter.getItems(), model);
                if (index >= 0) {
                    feedAdapter.notifyItemRemoved(index);
                }
                feedAdapter.setOffset(getPresenter(FeedPresenter.class).switchChannelOffset(subChannelId));
            } else {
                if (item.getPosition() == 15 || item.getPosition() == 40) {
                    feedAdapter.getItems().set(0, model);
                    feedAdapter.notifyItemChanged(0);
                } else {
                    int index = getPresenter(FeedPresenter.class).addFollowFeedItems(subChannelId, feedAdapter.getItems(), model);
                    if (index >= 0) {
                        feedAdapter.notifyItemInserted(index);
                        feedAdapter.setOffset(getPresenter(FeedPresenter.class).switchChannelOffset(subChannelId));
                    }
                }
            }
        }
    }

    /**
     * Opens the popup's route and then calls autoPlayTopItem. Without a context, nothing happens.
     */
    void openCompass(@NonNull CongratulationsUriModel model) {
        Context context = getContext();
        if (context != null) {
            new RouteBuilder(context, model.getRouterUri()).navigate();
            autoPlayTopItem();
        }
    }

    /**
     * Field initializers run at construction, so this is set before registerLiveEvents passes it
     * to observe in onCreate.
     */
    private final Observer<String> congratulationsObserver = key -> onRewardDismiss(key);
    private boolean waitingTimeReward = false;

    /**
     * Acts only on "dismiss" while a time reward is pending, and clears the flag so the reset runs
     * once per reward.
     */
    private void onRewardDismiss(String action) {
        if (StringUtils.isEqual("dismiss", action) && waitingTimeReward) {
            waitingTimeReward = false;
            autoPlayTopItem();
        }
    }

    /**
     * Delayed end of showMoreData: shows the banner again.
     */
    private void hideLoadingDelayed() {
        statusHolder.setBannerVisible(true);
    }

    private void showSuccessStateOnPullRetry() {
        setPageState(STATE_CONTENT);
    }

    /**
     * Delayed result of a failed top load with no content rows: sets STATE_ERROR.
     */
    private void showEmptyStateOnPullRetry() {
        setPageState(STATE_ERROR);
    }

    /**
     * Delayed result of an empty load with no content rows: sets STATE_EMPTY.
     */
    private void showErrorStateOnLoad() {
        setPageState(STATE_EMPTY);
    }

    /**
     * Delayed result of an empty fav result: sets STATE_EMPTY.
     */
    private void showErrorStateOnFav() {
        setPageState(STATE_EMPTY);
    }

    /**
     * Delayed result of a non-empty showMoreData: sets STATE_CONTENT.
     */
    private void showSuccessStateDelayed() {
        setPageState(STATE_CONTENT);
    }
}
