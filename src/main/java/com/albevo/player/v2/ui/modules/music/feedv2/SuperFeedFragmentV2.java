/*
 * Abstract channel feed screen that builds its RecyclerView and adapter from fragment arguments
 * and splices publish events into the list. onCreate needs non-empty arguments and builds the
 * adapter before createContentView hands it to the recycler view. A draft-creation event inserts
 * draft slots near the top and registers success and error observers keyed by each draft code. A
 * success event swaps the draft slot for the posted music item, and an error event shows a toast
 * and notifies the holders. When the default channel first finishes layout, the main screen is
 * marked ready and a held-back network load may be posted.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MultiValue;
import app.model.SourceSlot;
import app.publish.db.PublishDraft;
import app.util4.ScreenUtils;
import feed.header.FeedRefreshHeader;
import scroll.HomeScrollContainer;

import com.albevo.fm.R;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.persistent.sp.PublishSpPersistent;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.SimpleMusicFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedActionListener;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.FeedGroupingHelper;
import com.albevo.player.v2.ui.publish.PublishSuccessDialog;
import com.albevo.player.v2.ui.publish.helper.PublishHelper;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.albevo.player.v2.ui.publishv2.model.PublishResultModel;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publishv2.v3.DraftCache;
import com.albevo.player.v2.ui.publishv2.v3.DraftSuccessPopup;
import com.albevo.player.v2.ui.publishv2.v3.PublishWorkModel;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.StartupTracer;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.v2.utils.publish.PublishConfig;
import com.albevo.player.v2.widget.feed.FixedLinearLayoutManager;
import com.albevo.player.v2.widget.feed.FeedRecycledViewPool;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses get the recycler setup, the argument parsing and the publish handling. The insertion
 * and playlist steps act only when subChannelId is "reco".
 */
public abstract class SuperFeedFragmentV2 extends AbstractFeedFragment {
    private static final String TAG = "SuperFeedFragmentV2";

    /**
     * Argument keys. channelKey, defaultChannelKey, pageTitleKey, localFirstKey and pageSourceKey
     * are read in onCreate.
     */
    public static final String pageTitleKey = "pageTitle";
    public static final String channelKey = "channel";
    public static final String defaultChannelKey = "defaultChannel";
    /**
     * Fallback for subChannelId when the arguments carry no channel.
     */
    protected static final String unknownChannelName = "unknown_channel";
    public static final String autoPlayKey = "autoPlay";
    public static final String localFirstKey = "localFirst";

    protected static final String pageSourceKey = "page_source";

    /**
     * Channel whose first layout marks the main screen ready. It defaults to "reco".
     */
    protected String defaultChannel;
    /**
     * Defaults to true when the argument is absent.
     */
    protected boolean localFirst;
    protected FeedRefreshHeader headerView;

    private String pageSource;
    /**
     * When true at the default channel's first layout, startLoad is posted 500 ms later, and
     * startLoad clears it again.
     */
    protected boolean pendingDelayedLoad = false;

    // 检查当前正在发布的条目
    protected Observer<PublishDraft> errorObserver = draft -> onDraftPublishError(draft);
    /**
     * These observers are held in fields so onCreatePublishDraftEvent can remove the same instance
     * from a key before observing that key again.
     */
    protected Observer<PublishDraft> successObserver = draft -> onDraftPublishSuccess(draft);

    /**
     * Linear scan that returns the index of the first slot whose source is a PublishDraft with the
     * given code, or -1. For example, with items [music, draft A, draft B] and code B it returns
     * 2.
     */
    private int findDraftIndex(List<SourceSlot> items, String code) {
        int index = -1;
        for (int i = 0; i < ListUtils.size(items); i++) {
            MultiValue source = items.get(i).getSource();
            if (source instanceof PublishDraft && StringUtils.equals(((PublishDraft) source).getCode(), code)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Needs feedAdapter to exist already, which initAdapter guarantees from onCreate. Animations
     * are turned off so inserts and removals redraw in place.
     */
    private RecyclerView createRecyclerView(@NonNull LayoutInflater inflater) {
        HomeScrollContainer recyclerView = new HomeScrollContainer(inflater.getContext());
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new MonitorLayoutManager(getContext()));
        // The pool comes from a singleton, so view holders can be reused across feed fragments
        // that share it.
        recyclerView.setRecycledViewPool(FeedRecycledViewPool.getInstance());
        recyclerView.setAdapter(feedAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scroll deltas are forwarded only while a scroll is in progress, and only when
                // the adapter exists.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && feedAdapter != null) {
                    feedAdapter.onScrolled(dx, dy);
                }
            }
        });
        return recyclerView;
    }

    /**
     * Calls onFirstLayoutCompleted after every layout pass. That method does its work only once,
     * by checking the main-ready flag.
     */
    protected class MonitorLayoutManager extends FixedLinearLayoutManager {

        public MonitorLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            onFirstLayoutCompleted();
        }
    }

    protected void onFirstLayoutCompleted() {
        // Acts only while the main screen is not yet marked ready and this fragment shows the
        // default channel. Setting the flag makes every later layout skip this block.
        if (!SimpleMusicFragment.isMainReady() && StringUtils.equals(subChannelId, defaultChannel)) {
            SimpleMusicFragment.setMainReady();
            GlideImageHelper.enable();
            StartupTracer.recordEvent("recycler layout completed");
            // 广播通知 首页就绪
            LiveMirror.getInstance().post("notifyMainActivityDrawCompleted", Boolean.TRUE);
            // The held-back network load starts 500 ms after the first layout, so it runs after
            // the main screen has drawn.
            if (pendingDelayedLoad) {
                MainHandler.mainHandler.postDelayed(this::startLoad, 500L);
            }
        }

    }

    /**
     * The network load held back while the local items were shown first.
     */
    private void startLoad() {
        pendingDelayedLoad = false;
        getPresenter(FeedPresenter.class).loadChannelPage(subChannelId, true);
    }

    private void initAdapter() {
        // Url and referrer are empty, and the page title and channel come from channelId and
        // subChannelId. Because of that, onCreate must assign both before calling this method.
        TrackInfo info = new TrackInfo();
        info.setUrl("");
        info.setReferrer("");
        info.setPageTitle(channelId);
        info.setChannel(subChannelId);
        feedAdapter = new FeedAdapterV2(getContext(), new FeedHolderFactory(pageSource, subChannelId), getPlayer(), info);
        feedAdapter.setHasStableIds(true);
        // The holders start in the resumed or paused state that matches the fragment's current
        // visibility.
        if (isUserVisible() && !isHidden()) {
            feedAdapter.onResumeHolders();
        } else {
            feedAdapter.onPauseHolders();
        }
    }

    /**
     * Channels whose items are cleared when the session ends.
     */
    protected boolean isFavOrFollowChannel() {
        return StringUtils.equals(subChannelId, "fav") || StringUtils.equals(subChannelId, "follow");
    }

    private void updateEmptyState() {
        // subTitle stays 0 except for the fav channel. The image is the same in every branch, and
        // only the title changes.
        int imageResId = 0;
        int title = 0;
        int subTitle = 0;
        if (StringUtils.equals("fav", subChannelId)) {
            imageResId = R.drawable.icon_empty_like;
            title = R.string.no_like_title;
            subTitle = R.string.no_like_subTitle;
        } else if (StringUtils.equals("follow", subChannelId)) {
            imageResId = R.drawable.icon_empty_like;
            title = R.string.no_follow_music_title;
        } else {
            imageResId = R.drawable.icon_empty_like;
            title = R.string.no_music_normal_title;
        }
        setEmptyImage(imageResId);
        setEmptyTips(title, subTitle);
    }

    /**
     * Tracking parameters made of the page title and the channel only.
     */
    protected TrackInfo createTrackParams() {
        TrackInfo info = new TrackInfo();
        info.setPageTitle(channelId);
        info.setChannel(subChannelId);
        return info;
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header has a fixed height of 80 dp and is added after the recycler view, which is
        // the returned content.
        recyclerView = createRecyclerView(inflater);
        headerView = new FeedRefreshHeader(getContext());
        addHeaderView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(80.0F)));
        updateEmptyState();
        return recyclerView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Missing or empty arguments raise IllegalArgumentException, so every instance must be
        // created with at least one argument.
        int argsCount = 0;
        Bundle arguments = getArguments();

        if (arguments != null) {
            argsCount = arguments.size();
        }

        if (argsCount == 0) {
            throw new IllegalArgumentException("miss channel");
        }

        // subChannelId and defaultChannel are assigned before super.onCreate runs, while
        // localFirst, channelId and pageSource are assigned after it.
        subChannelId = arguments.getString(channelKey, unknownChannelName);

        defaultChannel = arguments.getString(defaultChannelKey, "reco");

        if (StringUtils.equals(subChannelId, defaultChannel)) {
            StartupTracer.recordEvent("feed fragment start");
        }

        super.onCreate(savedInstanceState);

        localFirst = arguments.getBoolean(localFirstKey, true);

        // The page title falls back to the home-page title string resource.
        channelId = arguments.getString(pageTitleKey, getString(R.string.track_home_page_title));
        pageSource = arguments.getString(pageSourceKey, "unknown");
        // Must come last, because initAdapter reads channelId, subChannelId and pageSource.
        initAdapter();
    }


    @Override
    protected MvpPresenter[] createPresenters() {
        // This class adds no presenters of its own.
        return new MvpPresenter[0];
    }

    @Override
    public void onSessionEnd(boolean isDestroy) {
        super.onSessionEnd(isDestroy);
        // Nothing is cleared before the page is ready. After that, fav and follow channels empty
        // their adapter and show the empty state.
        if (!isPageReady()) {
            return;
        }
        if (isFavOrFollowChannel()) {
            if (feedAdapter != null) {
                feedAdapter.clearItems();
            }
            setPageState(STATE_EMPTY);
        }
    }

    protected void onPublishWorkEvent(PublishResultModel publishWorkEvent) {
        // Unpacks the result model into onPostedWork.
        onPostedWork(
                publishWorkEvent.getMusicList(),
                publishWorkEvent.getErrorMedias(),
                publishWorkEvent.getTopicId(),
                publishWorkEvent.getTrackName(),
                publishWorkEvent.getRecommendPublishCount()
        );
    }

    protected void onCreatePublishDraftEvent(PublishWorkModel publishWorkEvent) {
        if (!isPageReady()) {
            return;
        }
        List<SourceSlot> publishDraftList = new ArrayList<>();
        // Each draft gets a slot at position 45. Its observers are first removed and then re-added
        // under keys built from the status prefix plus the draft code.
        for (PublishDraft item : publishWorkEvent.getDrafts()) {
            SourceSlot slot = new SourceSlot();
            slot.setPosition(45);
            slot.setSource(item);
            publishDraftList.add(slot);
            LiveMirror.getInstance().removeObserver("publish_work_draft_status_success" + item.getCode(), successObserver);
            LiveMirror.getInstance().observe(this, "publish_work_draft_status_success" + item.getCode(), PublishDraft.class, successObserver);

            LiveMirror.getInstance().removeObserver("publish_work_draft_status_error" + item.getCode(), errorObserver);
            LiveMirror.getInstance().observe(this, "publish_work_draft_status_error" + item.getCode(), PublishDraft.class, errorObserver);
        }
        // A non-create event only tells the holders that the first draft was removed, so it
        // expects at least one draft, and then it returns without inserting anything.
        if (!publishWorkEvent.isCreate()) {
            for (BaseViewHolder holder : feedAdapter.getRecyclableHolders()) {
                if (holder instanceof FeedActionListener) {
                    ((FeedActionListener) holder).onItemRemoved(publishWorkEvent.getDrafts().get(0));
                }
            }
            return;
        }
        // Newest drafts come first, as ordered by compareByTime.
        Collections.sort(publishDraftList, SuperFeedFragmentV2::compareByTime);
        if (StringUtils.equals(subChannelId, "reco")) {
            int publishDraftCount = ListUtils.size(publishDraftList);
            // The draft offset grows by the number of new drafts before the insert index is
            // computed. The drafts go in at totalOffset minus the updated draft offset.
            feedAdapter.setPublishDraftOffset(feedAdapter.getPublishDraftOffset() + publishDraftCount);
            PublishConfig.Companion.getInstance().updateDraftCount(publishDraftCount);
            feedAdapter.getItems().addAll(feedAdapter.getTotalOffset() - feedAdapter.getPublishDraftOffset(), publishDraftList);
            feedAdapter.notifyDataSetChanged();
            // The whole list is redrawn and scrolled to the top so the new drafts are visible. The
            // grouping helper is then told about the same range.
            recyclerView.scrollToPosition(0);
            FeedGroupingHelper.INSTANCE.onItemRangeInserted(feedAdapter, feedAdapter.getTotalOffset() - feedAdapter.getPublishDraftOffset(), ListUtils.size(publishDraftList));
        }
    }

    /**
     * Orders slots newest first by draft create time, and a non-draft source counts as time 0. For
     * example, drafts with times 100 and 200 give Long.compare(100, 200), which is negative… wait,
     * the call is Long.compare(time2, time1), so the result is positive and the 200 draft sorts
     * before the 100 one.
     */
    private static int compareByTime(SourceSlot first, SourceSlot second) {
        MultiValue source1 = first.getSource();
        MultiValue source2 = second.getSource();
        long time1 = source1 instanceof PublishDraft ? ((PublishDraft) source1).getCreateTime() : 0;
        long time2 = source2 instanceof PublishDraft ? ((PublishDraft) source2).getCreateTime() : 0;
        return Long.compare(time2, time1);
    }

    private void onPostedWork(ArrayList<MusicItem> medias, ArrayList<PublishMediaMulModel> errorMedias, String topicId, String trackLabel, int musicCount) {
        if (!isPageReady()) {
            return;
        }
        List<SourceSlot> models = new ArrayList<>();
        ArrayList<FeedItemWrapper> models2 = new ArrayList<>();
        // Each posted item gets a slot at position 10, marked as coming from posted work, and is
        // cached in MediaPool by its code.
        for (MusicItem item : medias) {
            SourceSlot model = new SourceSlot();
            model.setPosition(10);
            FeedItemWrapper wrapper = new FeedItemWrapper();
            wrapper.setFeedModel(item);
            PlaySourceInfo extra = new PlaySourceInfo();
            extra.setFromPostedWork(true);
            extra.setChannel(subChannelId);
            wrapper.setExtra(extra);
            model.setSource(wrapper);
            models.add(model);
            models2.add(wrapper);
            MediaPool.getInstance().cacheModel(item.getCode(), item);
        }
        if (StringUtils.equals(subChannelId, "reco")) {
            // Posted items go in at totalOffset, so they sit after every leading offset slot,
            // including the drafts.
            feedAdapter.getItems().addAll(feedAdapter.getTotalOffset(), models);
            feedAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            FeedGroupingHelper.INSTANCE.onItemRangeInserted(feedAdapter, feedAdapter.getTotalOffset(), ListUtils.size(models));
            PublishSuccessDialog dialog = PublishSuccessDialog.newInstance(models2, errorMedias, topicId, trackLabel);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(dialog, TAG);
            // The dialog is committed at once and does not throw if the fragment state was already
            // saved.
            transaction.commitNowAllowingStateLoss();
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("page_title", trackLabel);
            properties.put("music_id", musicCount);
            String networkType = PublishHelper.INSTANCE.getNetworkType();
            StringBuilder builder = new StringBuilder();
            if (StringUtils.isNotEmpty(networkType)) {
                builder.append(networkType);
            }
            // The remarks have the form network;posted;failed. For example, with an empty network
            // type, 2 posted items and 1 failed one, they read ";2;1".
            properties.put("remarks", builder.append(";").append(ListUtils.size(medias)).append(";").append(ListUtils.size(errorMedias)));
            properties.put("channel", PublishTrackUtils.getLastPublishEntry());
            UmengManager.getInstance().getAnalytics().onEvent("published_dialog", properties);

            // The same map is reused, so music_id is replaced only after the Umeng event and the
            // track call sees the publish source id.
            properties.put("music_id", PublishTrackUtils.getPublishSourceId());
            TrackHelper.track(getString(R.string.track_element_published_success_dialog), properties);

            MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
            int totalOffset = feedAdapter.getTotalOffset();
            List<SourceSlot> items = feedAdapter.getItems();
            if (musicQueue != null) {
                // When the current queue belongs to a different refresh than the player, the list
                // for this feed's refresh id is released before a new one is opened.
                if (!StringUtils.equals(musicQueue.getRefreshId(), getPlayer().getRefreshId())) {
                    PlayListController.getInstance().releaseList(feedState.getRefreshId());
                }
            }
            // The playlist opens with the items from totalOffset to the end and starts on the
            // first of them. The index check skips this when nothing sits at totalOffset.
            if (ListUtils.isValidIndex(items, totalOffset)) {
                PlayListController.getInstance().openPlayList(channelId, subChannelId, feedState.getRefreshId(), items.subList(totalOffset, items.size()), 0, items.get(totalOffset), "", "");
            }
        }
    }

    private void onDraftPublishError(PublishDraft publishDraftLocal) {
        if (!isPageReady()) {
            return;
        }
        if (feedAdapter != null && recyclerView != null) {
            // Only status 3 shows the error toast and the tracking event. The holders below are
            // notified whatever the status is, as long as the adapter and the recycler view exist.
            if (publishDraftLocal.getStatus() == 3) {
                Context context = getContext();
                if (context != null) {
                    PublishSpPersistent publishSpPersistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
                    // A missing persistent store counts as the optimization being off.
                    boolean isPublishOptimizeOpen = publishSpPersistent != null && publishSpPersistent.isPublishAsyncOptimizeEnabled();
                    if (isPublishOptimizeOpen) {
                        notifyDraftPresenter(publishDraftLocal);
                    }

                    ToastUtils.showMessageToast(context, publishDraftLocal.getShowError());
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("page_title", channelId);
                    properties.put("channel", subChannelId);
                    properties.put("remarks", publishDraftLocal.getShowError());

                    TrackHelper.track(getString(R.string.publish_wait_element_toast), properties);
                }
            }

            for (BaseViewHolder holder : feedAdapter.getRecyclableHolders()) {
                if (holder instanceof FeedActionListener) {
                    ((FeedActionListener) holder).onItemAdded(publishDraftLocal);
                }
            }
        }
    }

    private void onDraftPublishSuccess(PublishDraft publishDraftLocal) {
        if (!isPageReady()) {
            return;
        }
        // Only status 2 is handled, and any other status is ignored.
        if (publishDraftLocal.getStatus() == 2) {
            if (feedAdapter != null && recyclerView != null) {
                int index = findDraftIndex(feedAdapter.getItems(), publishDraftLocal.getCode());
                if (ListUtils.isValidIndex(feedAdapter.getItems(), index)) {
                    // The draft slot is removed and the draft offset drops by one. The rest of the
                    // list is then rebound, because the positions have shifted. For example, with
                    // 10 items left after removing index 2, 8 items are marked changed.
                    feedAdapter.getItems().remove(index);
                    feedAdapter.setPublishDraftOffset(feedAdapter.getPublishDraftOffset() - 1);
                    feedAdapter.notifyItemRemoved(index);
                    feedAdapter.notifyItemRangeChanged(index, ListUtils.size(feedAdapter.getItems()) - index);
                    MusicItem item = DraftCache.getInstance().getFeedModel(publishDraftLocal.getCode());
                    // With no cached feed model, the draft is only removed and nothing replaces
                    // it.
                    if (item == null) {
                        return;
                    }

                    SourceSlot slot = new SourceSlot();
                    slot.setPosition(10);
                    FeedItemWrapper wrapper = new FeedItemWrapper();
                    wrapper.setFeedModel(item);
                    PlaySourceInfo extra = new PlaySourceInfo();
                    extra.setChannel(subChannelId);
                    wrapper.setExtra(extra);
                    slot.setSource(wrapper);
                    MediaPool.getInstance().cacheModel(item.getCode(), item);
                    // The published item takes the first slot after the offsets, which is the same
                    // place onPostedWork uses.
                    feedAdapter.getItems().add(feedAdapter.getTotalOffset(), slot);
                    feedAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    FeedGroupingHelper.INSTANCE.onItemRangeInserted(feedAdapter, feedAdapter.getTotalOffset(), 1);

                    PublishSpPersistent publishSpPersistent = PersistentManager.getInstance().get(PublishSpPersistent.class);
                    boolean isPublishOptimizeOpen = publishSpPersistent != null && publishSpPersistent.isPublishAsyncOptimizeEnabled();
                    // With the async optimization on, the presenter takes over. Otherwise this
                    // method shows the success popup, sends the same events as onPostedWork with
                    // remarks of one posted and zero failed, and saves the local draft.
                    if (isPublishOptimizeOpen) {
                        notifyDraftPresenter(publishDraftLocal);
                    } else {
                        ArrayList<FeedItemWrapper> models2 = new ArrayList<>();
                        models2.add(wrapper);
                        DraftSuccessPopup.Launcher.launch(getActivity(), models2, null);
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("page_title", PublishHelperPresenter.getPageTitle(publishDraftLocal.getHandleType()));
                        properties.put("music_id", publishDraftLocal.getTrackModel() != null ? publishDraftLocal.getTrackModel().getMusicId() : 0);
                        String networkType = PublishHelper.INSTANCE.getNetworkType();
                        StringBuilder builder = new StringBuilder();
                        if (StringUtils.isNotEmpty(networkType)) {
                            builder.append(networkType);
                        }
                        properties.put("remarks", builder.append(";").append("1").append(";").append("0"));
                        properties.put("channel", PublishTrackUtils.getLastPublishEntry());
                        UmengManager.getInstance().getAnalytics().onEvent("published_dialog", properties);
                        properties.put("music_id", PublishTrackUtils.getPublishSourceId());
                        TrackHelper.track(getString(R.string.track_element_published_success_dialog), properties);
                        findPresenter(FeedPresenter.class).saveLocalDraft(publishDraftLocal);
                    }

                    // The playlist is rebuilt only while the fragment is visible to the user.
                    if (!isUserVisible()) {
                        return;
                    }

                    MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
                    int totalOffset = feedAdapter.getTotalOffset();
                    List<SourceSlot> items = feedAdapter.getItems();
                    if (musicQueue != null) {
                        if (!StringUtils.equals(musicQueue.getRefreshId(), getPlayer().getRefreshId())) {
                            PlayListController.getInstance().releaseList(feedState.getRefreshId());
                        }
                    }
                    if (ListUtils.isValidIndex(items, totalOffset)) {
                        PlayListController.getInstance().openPlayList(channelId, subChannelId, feedState.getRefreshId(), items.subList(totalOffset, items.size()), 0, items.get(totalOffset), "", "");
                    }
                }
            }
        }
    }

    private void notifyDraftPresenter(PublishDraft publishDraftLocal) {
        // Hands the draft to the PublishOptimizePresenter found on this fragment.
        findPresenter(PublishOptimizePresenter.class).loadPublishDraft(publishDraftLocal);
    }

    @Override
    public boolean isActivityGone() {
        // Returns true only when the activity is missing, finishing or destroyed and the parent
        // check also reports it gone.
        return (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) && super.isActivityGone();
    }

    public boolean isRecommendChannel() {
        // True only for the "reco" channel, the one channel where publish items are inserted.
        return StringUtils.equals(subChannelId, "reco");
    }
}
