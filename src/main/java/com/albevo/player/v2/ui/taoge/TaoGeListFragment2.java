/*
 * Shows the songs of one playlist (taoGeId) as a feed, ties that list to the shared play queue,
 * and offers a banner for resuming a previously played song. TaoGeListPresenter delivers feed
 * pages to showFeed and the user's saved play position to showSongs. Detail, like, unfollow and
 * error callbacks are passed to TaoGeViewDefaults. A static lastSongKey, shared by all instances,
 * holds taoGeId joined with a queue refresh id, and comparing it with the current queue tells
 * whether this playlist is already playing. That decides whether to autoplay and which refresh id
 * a new queue gets. Resuming sets pendingPlay, and playLocatedSong then pages through the list
 * until the saved song is loaded, opens the queue there and scrolls to it.
 */
package com.albevo.player.v2.ui.taoge;

import util.ListUtils;
import util.StringUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.playlist.model.PlaylistDetail;
import app.playlist.store.PlayListIndexEntity;
import app.model.MultiValue;
import app.model.SourceSlot;
import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.manager.musicV2.RefreshIdHolder;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.Shape;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import feed.FeedPage;
import media.player.PlayerEvent;

import java.util.List;

public class TaoGeListFragment2 extends AbstractFeedFragment
        implements TaoGeListView, LoadMoreListener, RetryListener {

    private static final String ARG_ID = "id";
    private static final String ARG_PAGE_NAME = "pageName";
    private String taoGeId;
    private NestedScrollView scrollView;
    private TextView lastPlayNameView;
    private View lastPlayLayout;
    /**
     * Saved position from showSongs. It feeds both the resume banner and playLocatedSong.
     */
    private PlayListIndexEntity playPosition;
    private boolean autoPlay;
    /**
     * Becomes true after the first refreshed page, so autoplay is tried only once.
     */
    private boolean hasLoaded;
    /**
     * Set when resuming is requested. It stays set while more pages are fetched to find the song,
     * and is cleared once the song plays or cannot be located.
     */
    private boolean pendingPlay;

    public TaoGeListFragment2() {

        // In the mode reported by isNeitherMode, the default feedState is kept and playFirstSong
        // draws a fresh counter id itself.
        if (TaoGeModeUtils.isNeitherMode()) {
            return;
        }
        // This holder's own id wins if set. Otherwise it reuses the current queue's id when
        // lastSongKey already equals this playlist joined with it, and failing that it draws a new
        // PlayCounter id and stores its key. For example, with taoGeId "7" and queue id "42", a
        // lastSongKey of "7_42" returns "42", while "9_42" yields a new id n and sets the key to
        // "7_n".
        feedState = new RefreshIdHolder() {

            @Override
            public String getRefreshId() {
                String refreshId = super.getRefreshId();
                if (StringUtils.isNotEmpty(refreshId)) {
                    return refreshId;
                }
                MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
                String queueRefreshId = queue == null ? "" : queue.getRefreshId();
                String songKey = buildCacheKey(queueRefreshId);
                if (queueRefreshId != null && StringUtils.equals(getLastSongKey(), songKey)) {

                    return queueRefreshId;
                }
                queueRefreshId = String.valueOf(PlayCounter.getInstance().nextId());
                setLastSongKey(buildCacheKey(queueRefreshId));
                return queueRefreshId;
            }
        };
    }

    /**
     * The autoplay flag is stored under the literal key "isPlay", which onCreate reads back.
     */
    public static TaoGeListFragment2 newInstance(String taoGeId, String pageName, boolean autoPlay) {
        TaoGeListFragment2 fragment = new TaoGeListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, taoGeId);
        bundle.putString(ARG_PAGE_NAME, pageName);
        bundle.putBoolean("isPlay", autoPlay);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static TaoGeListFragment2 newInstance(String taoGeId, String pageName) {
        return newInstance(taoGeId, pageName, false);
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        super.onVisibilityChanged(isFromTop);

        // When offline, the current list stays in the content state with a toast. Otherwise a
        // request is made, with isFromTop used as the refresh flag.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showResource(getContext(), R.string.http_load_failed);
            switchState(STATE_CONTENT);
        } else {
            requestList(isFromTop);
        }
    }

    @Override
    public void onRetry2() {
        switchState(STATE_LOADING);
        requestList(true);
    }

    @Override
    public void showSongs(PlayListIndexEntity playPosition) {
        this.playPosition = playPosition;
        showLastPlay();
    }

    @Override
    public void showFeed(FeedPage model, boolean isRefresh) {
        // On a refresh in isNeitherMode, a non-empty first page gives the player a new refresh id.
        // Autoplay is attempted only on the first refreshed page and only if autoPlay is set.
        if (isRefresh) {
            if (ListUtils.isNotEmpty(model.getFeeds())) {
                if (TaoGeModeUtils.isNeitherMode()) {
                    String newId = String.valueOf(PlayCounter.getInstance().nextId());
                    getPlayer().setRefreshId(newId);
                }
            }
            feedAdapter.setItems(model.getFeeds());
            switchState(ListUtils.isEmpty(model.getFeeds()) ? 16 : 64);
            showLastPlay();
            if (!hasLoaded) {
                if (autoPlay) {
                    playFirstSong(false);
                }
            }
            hasLoaded = true;
        } else {
            // Appended pages are also appended to the queue under the player's refresh id so the
            // queue matches the list. playLocatedSong then runs again to continue a pending
            // resume.
            feedAdapter.addItems(model.getFeeds());
            switchState(STATE_CONTENT);
            PlayListController.getInstance().appendModels(getPlayer().getRefreshId(), model.getFeeds());
            playLocatedSong();
        }
        feedAdapter.setLoadMoreState(model.hasMore() ? LoadMoreState.IDLE : LoadMoreState.End);
    }

    @Override
    protected void onPlayerStatusChanged(PlayerEvent event, String currentId,
            Bundle bundle) {
        super.onPlayerStatusChanged(event, currentId, bundle);
        // On a PENDING event, the banner is hidden if the player is playing and the saved song is
        // in the current queue, the same test showLastPlay uses to avoid showing it.
        if (event == PlayerEvent.PENDING) {
            if (playPosition == null || feedAdapter == null || ListUtils.isEmpty(feedAdapter.getItems())) {
                return;
            }
            if (lastPlayLayout.getVisibility() == View.VISIBLE) {
                MusicQueue currentQueue = PlayListController.getInstance().getCurrentPlayList();
                if (PlayerFacade.getInstance().isPlaying()
                        && currentQueue != null) {
                    int index = findSongIndex(currentQueue.getPlayList(), playPosition.getMusicCode());
                    if (index != -1) {
                        lastPlayLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tao_ge_list, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        // The 40dp bottom padding keeps the last rows clear of the bottom of the screen.
        // loadSongList runs here so its results arrive once the banner views exist; it does
        // nothing while taoGeId is empty.
        recyclerView.setPadding(0, 0, 0, ScreenUtils.dpToPx(40.0F));
        recyclerView.setAdapter(feedAdapter);
        scrollView = v.findViewById(com.kwad.sdk.R.id.scrollView);
        lastPlayNameView = v.findViewById(R.id.tvLastName);
        lastPlayLayout = v.findViewById(R.id.llLastPlay);
        lastPlayLayout.setBackground(new Shape.ShapeBuilder(0)
                .solid(getResources().getColor(R.color.color_F7F8FA))
                .corner(ScreenUtils.dpToPx(4.0F))
                .build());
        v.findViewById(R.id.ivClose).setOnClickListener(this::onCloseLastPlay);
        lastPlayLayout.setOnClickListener(this::onReplayClick);
        loadSongList();
        return v;
    }

    @Override
    public void finishRefresh(boolean isRefresh) {
        // With content rows present it stays in the content state, and a load-more call marks the
        // list End. With no rows it shows the error state.
        if (feedAdapter.getContentItemCount() > 0) {
            switchState(STATE_CONTENT);
            if (!isRefresh) {
                feedAdapter.setLoadMoreState(LoadMoreState.End);
            }
        } else {
            switchState(STATE_ERROR);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments it returns before registering observers or creating feedAdapter.
        if (bundle == null) {
            return;
        }
        LiveMirror.getInstance().observe(this, "tao_ge_play_all", Boolean.class, aBoolean -> onPlayAll(aBoolean));
        LiveMirror.getInstance().observe(this, "tao_ge_add_to_playlist", Boolean.class, aBoolean -> onAddToPlaylist(aBoolean));
        taoGeId = bundle.getString(ARG_ID);
        channelId = bundle.getString(ARG_PAGE_NAME);
        autoPlay = bundle.getBoolean("isPlay");
        // If autoplay was requested but this playlist already owns the queue, a paused player is
        // resumed instead, and playFirstSong will later decline because shouldPlayFirst returns
        // false without force.
        if (!TaoGeModeUtils.isNeitherMode() && autoPlay && isPlayingThisList()) {
            if (PlayerFacade.getInstance().getCurrentFeed() != null) {
                if (!PlayerFacade.getInstance().isPlaying()) {
                    PlayerFacade.getInstance().toggle();
                }
            }
        }
        // When another list owns the queue and nothing is playing, autoplay is switched on even if
        // the caller did not ask for it, except in isNeitherMode.
        if (!isPlayingThisList()) {
            if (!TaoGeModeUtils.isNeitherMode() && !PlayerFacade.getInstance().isPlaying()) {
                autoPlay = true;
            }
        }
        // The page name serves as channel, sub-channel and tracking page title.
        subChannelId = channelId;
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setPageTitle(channelId);
        trackInfo.setChannel(subChannelId);
        trackInfo.setReferrer("");
        trackInfo.setUrl("");
        feedAdapter = new FeedAdapterV2(getActivity(), new FeedHolderFactory(), getPlayer(), trackInfo);
        feedAdapter.setLoadMoreListener(this);
        feedAdapter.setLoadMoreCallback(this);
    }

    /**
     * The event payloads are ignored, and any event triggers the action.
     */
    private void onPlayAll(Boolean aBoolean) {
        playFirstSong(true);
    }

    private void onAddToPlaylist(Boolean aBoolean) {
        addAllToPlaylist();
    }

    /**
     * Appends every loaded item to the current queue under that queue's refresh id and shows a tip
     * toast. Nothing happens when there are no items, no queue, or no context.
     */
    private void addAllToPlaylist() {
        if (feedAdapter != null && ListUtils.isNotEmpty(feedAdapter.getItems())) {
            MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
            if (queue == null || getContext() == null) {
                return;
            }
            String refreshId = queue.getRefreshId();
            PlayListController.getInstance().appendModelsNotify(refreshId, feedAdapter.getItems(), false);
            ToastUtils.showTipToast(getContext(),
                    getString(R.string.tao_ge_tao_hint_add_playlist));
        }
    }

    public void setTaoGeId(String taoGeId) {
        this.taoGeId = taoGeId;
        loadSongList();
    }

    /**
     * The first item wrapping a playable feed model becomes the start position. Outside
     * isNeitherMode the refresh id comes from feedState, so an already-queued playlist keeps its
     * id; in isNeitherMode a new counter id is used. The tracking call runs whenever the adapter
     * exists, even if no playable item was found.
     */
    private void playFirstSong(boolean force) {
        if (!shouldPlayFirst(force)) {
            return;
        }
        if (feedAdapter != null) {
            int index = -1;
            for (SourceSlot sourceSlot : feedAdapter.getItems()) {
                if (sourceSlot.getSource() instanceof FeedItemWrapper
                        && !((FeedItemWrapper) ((SourceSlot) sourceSlot).getSource()).getFeedModel().isUnplayable()) {
                    index = feedAdapter.getItems().indexOf(sourceSlot);
                    break;
                }
            }
            if (ListUtils.isValidIndex(feedAdapter.getItems(), index)) {
                String newId = String.valueOf(PlayCounter.getInstance().nextId());
                String refreshId = !TaoGeModeUtils.isNeitherMode() ? feedState.getRefreshId() : newId;
                PlayListController.getInstance().openPlayList(channelId, subChannelId,
                        refreshId, feedAdapter.getItems(), index, feedAdapter.getItems().get(index), "", "");
            }
            TrackHelper.trackPageElement(getString(R.string.track_element_tao_ge_list_play), channelId, "");
        }
    }

    /**
     * Returns false only when not in isNeitherMode, this playlist already owns the queue, and the
     * call is not forced, so a play-all event restarts the list but autoplay does not.
     */
    private boolean shouldPlayFirst(boolean force) {
        if (TaoGeModeUtils.isNeitherMode()) {
            return true;
        }
        if (!isPlayingThisList()) {
            return true;
        }
        if (force) {
            return true;
        }
        return false;
    }

    /**
     * Compares the static key with taoGeId + "_" + the current queue's refresh id, using an empty
     * id when there is no queue.
     */
    private boolean isPlayingThisList() {

        MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
        String refreshId = queue == null ? "" : queue.getRefreshId();
        String songKey = buildCacheKey(refreshId);
        return StringUtils.equals(lastSongKey, songKey);
    }

    private String buildCacheKey(String queueRefreshId) {
        return combineId(queueRefreshId);
    }

    private String combineId(String queueRefreshId) {
        return taoGeId + "_" + queueRefreshId;
    }

    private void playLocatedSong() {
        // It clears pendingPlay and stops if no resume is pending, if the position is unknown, or
        // if the fragment is detached. A saved index of -1 means the song could not be located,
        // and a toast is shown.
        if (!pendingPlay || playPosition == null || getContext() == null) {
            pendingPlay = false;
            return;
        }
        if (playPosition.getIndex() == -1) {
            ToastUtils.showTipToast(getContext(), getString(R.string.tao_ge_tao_cannot_find_music));
            pendingPlay = false;
            return;
        }
        int index = findSongIndex(feedAdapter.getItems(), playPosition.getMusicCode());
        // If the song is not in the loaded items yet, the next page is requested and pendingPlay
        // stays set, so showFeed calls back here after appending that page.
        if (index == -1) {
            requestList(false);
            return;
        }
        // The located index replaces the saved one, and the music code is checked again before
        // opening the queue with the saved position's own refresh id.
        playPosition.setIndex(index);
        MultiValue value = feedAdapter.getItems().get(playPosition.getIndex()).getSource();
        if (value instanceof FeedItemWrapper) {
            if (!StringUtils.equals(((FeedItemWrapper) value).getFeedModel().getMusicCode(), playPosition.getMusicCode())) {
                ToastUtils.showTipToast(getContext(), getString(R.string.tao_ge_tao_cannot_find_music));
                pendingPlay = false;
                return;
            }
            PlayListController.getInstance().openPlayList(channelId, subChannelId, playPosition.getRefreshId(), feedAdapter.getItems(), playPosition.getIndex(), feedAdapter.getItems().get(playPosition.getIndex()), "", "");
            scrollToLocatedSong();
            pendingPlay = false;
        }
    }

    private void requestList(boolean isRefresh) {
        // The refresh flag selects the first page or the next one. subChannelId and taoGeId
        // identify the list.
        findPresenter(TaoGeListPresenter.class).loadFeedPage(isRefresh, subChannelId, taoGeId);
    }

    /**
     * Returns the first slot wrapping a feed model with the given music code, or -1 for an empty
     * list or no match. Other slot types are skipped.
     */
    private int findSongIndex(List<SourceSlot> list, String musicCode) {
        if (ListUtils.isEmpty(list)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            MultiValue value = list.get(i).getSource();
            if (value instanceof FeedItemWrapper) {
                if (StringUtils.equals(((FeedItemWrapper) value).getFeedModel().getMusicCode(), musicCode)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void scrollToLocatedSong() {
        if (getContext() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only a row that is currently laid out can be measured, so otherwise nothing scrolls.
        View itemView = layoutManager.findViewByPosition(playPosition.getIndex());
        if (itemView == null) {
            return;
        }
        // For example, at 3px per dp with a 2400px real height and a 90px status bar, max is 2280.
        // A row top of 2000 gives top 2888, which is posted. diff is 2474, so the scroll view
        // moves to 2474 - 2280 + 180 = 374.
        int top = itemView.getTop() + ScreenUtils.dpToPx(266.0F) + ScreenUtils.getSystemStatusBarHeight();
        int max = ScreenUtils.getRealHeight(getContext()) - ScreenUtils.dpToPx(40.0F);
        if (top > max) {
            LiveMirror.getInstance().post("tao_ge_scroll_to", top);
        }

        int diff = top - ScreenUtils.dpToPx(138.0F);
        if (diff > max) {
            scrollView.smoothScrollTo(0, diff - max + ScreenUtils.dpToPx(60.0F));
        }
    }

    /**
     * Requests the first feed page and the current user's saved position for this playlist.
     */
    private void loadSongList() {
        if (StringUtils.isEmpty(taoGeId)) {
            return;
        }
        requestList(true);
        TaoGeListPresenter presenter = findPresenter(TaoGeListPresenter.class);
        presenter.loadSongs(AccountManager.getInstance2().getUserId(), taoGeId);
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    @Override
    protected boolean isSupportTopBar() {
        return true;
    }

    /**
     * These view callbacks are all handled by TaoGeViewDefaults with this fragment as the view.
     */
    @Override
    public void showError(String desc) {
        TaoGeViewDefaults.showError(this, desc);
    }

    @Override
    public void onLiked(boolean liked) {
        TaoGeViewDefaults.onLiked(this, liked);
    }

    @Override
    public void showDetail(PlaylistDetail detail) {
        TaoGeViewDefaults.showDetail(this, detail);
    }

    @Override
    public void onUnfollowed() {
        TaoGeViewDefaults.onUnfollowed(this);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[] {new TaoGeListPresenter(this)};
    }

    @Override
    public void onRetry() {
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        requestList(false);
    }

    /**
     * The banner appears only when a saved position exists and items are loaded, when the saved
     * song is not in a queue that is playing, and when it is not the first item of the list.
     */
    private void showLastPlay() {
        if (playPosition != null && feedAdapter != null && !ListUtils.isEmpty(feedAdapter.getItems())) {
            MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
            if (PlayerFacade.getInstance().isPlaying() && queue != null) {
                int index = findSongIndex(queue.getPlayList(), playPosition.getMusicCode());
                if (index != -1) {
                    return;
                }
            }
            MultiValue multiValue = feedAdapter.getItems().get(0).getSource();
            if (multiValue instanceof FeedItemWrapper) {
                if (StringUtils.equals(((FeedItemWrapper) multiValue).getFeedModel().getMusicCode(),
                        playPosition.getMusicCode())) {
                    return;
                }
            }
            lastPlayLayout.setVisibility(View.VISIBLE);
            lastPlayNameView.setText(playPosition.getMusicName());
        }
    }

    private void onCloseLastPlay(View view) {
        lastPlayLayout.setVisibility(View.GONE);
    }

    /**
     * The banner is hidden before playback is attempted, and playLocatedSong may need further
     * pages before it plays.
     */
    private void onReplayClick(View view) {
        pendingPlay = true;
        lastPlayLayout.setVisibility(View.GONE);
        playLocatedSong();
        TrackHelper.trackPageElement(getString(R.string.track_element_tao_ge_list_replay), channelId, "");
    }

    /**
     * The key is static, so every instance and the constructor's refresh-id holder read and write
     * the same value.
     */
    static String getLastSongKey() {
        return lastSongKey;
    }

    static void setLastSongKey(String lastSongKey) {
        TaoGeListFragment2.lastSongKey = lastSongKey;
    }

    private static String lastSongKey;
}
