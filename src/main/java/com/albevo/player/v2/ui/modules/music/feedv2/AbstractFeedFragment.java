/*
 * Base fragment for a music feed list that keeps the adapter's bound holders in sync with shared
 * media events. It registers with MediaObserverHub and AccountManager when the view is created and
 * unregisters when the view is destroyed. Each like, follow, download, reward, login and player
 * event is passed to every recyclable holder that implements the matching listener interface. The
 * hidden flag and user visibility together decide whether holders are resumed or paused.
 * Subclasses must assign recyclerView and feedAdapter; recyclerView has to be set before
 * super.onViewCreated runs, or the scroll listener is never attached.
 */
package com.albevo.player.v2.ui.modules.music.feedv2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SourceSlot;
import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountListener;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.MusicServiceProvider;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.manager.musicV2.RefreshIdHolder;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.DownloadObserver;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.media.pool.observer.MnRewardObserver;
import com.albevo.player.v2.business.media.pool.observer.UserObserver;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackScrollListener;
import com.albevo.player.v2.ui.main.helper.DrivingModeHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.LoginStateListener;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedListener;
import com.albevo.player.v2.ui.musiclibrary.v2.playlist.PlaylistTitle;
import com.albevo.player.v2.ui.taoge.FeedTaoGeHelper;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.ui.widgets.recycler.BaseRecyclerAdapter;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import media.player.PlayerEvent;
import util.ListUtils;
import util.StringUtils;

import java.util.List;
import java.util.Set;

public abstract class AbstractFeedFragment extends BaseStateFragment implements MusicServiceProvider, LikeObserver, UserObserver, MnRewardObserver, AccountListener, DownloadObserver {

    /**
     * Both ids start empty rather than null; they are handed to the scroll listener in
     * onViewCreated and to the tracking call in onVisibilityChanged.
     */
    protected String channelId = "";
    protected String subChannelId = "";
    /**
     * Returned by getPlayer; its refresh id is compared with the current play list's in
     * scrollToPlayingItem, so this page only follows playback started from its own list.
     */
    protected RefreshIdHolder feedState = new RefreshIdHolder();
    protected RecyclerView recyclerView;
    protected FeedAdapterV2 feedAdapter;
    protected final PlaylistTitle pageInfo = new PlaylistTitle();
    /**
     * Last value from onHiddenChanged; combined with isUserVisible so holders resume only when the
     * page is both shown and user visible.
     */
    private boolean hidden;
    /**
     * The same instance is added in onViewCreated and removed in onDestroyView, so the removal
     * matches the listener that was added.
     */
    protected final TrackScrollListener scrollListener = new TrackScrollListener(this);

    @Override
    protected boolean isSupportTopBar() {
        return true;
    }

    @Override
    public void onSessionEnd(boolean isDestroy) {
        // Does nothing until the page is ready; afterwards every bound holder is reset to not
        // following (null user) and logged out.
        if (!isPageReady()) {
            return;
        }

        BaseRecyclerAdapter adapter = feedAdapter;
        if (adapter != null) {
            // The cast is needed because adapter is held as the raw BaseRecyclerAdapter type, so
            // getRecyclableHolders returns a raw Set.
            for (BaseViewHolder holder : (Set<BaseViewHolder>) adapter.getRecyclableHolders()) {
                // A holder may implement both listener interfaces, so these are two separate
                // checks rather than an else-if.
                if (holder instanceof MusicFeedListener) {
                    ((MusicFeedListener) holder).onFollowChanged(false, null);
                }

                if (holder instanceof LoginStateListener) {
                    ((LoginStateListener) holder).onLoginStateChanged(false);
                }
            }
        }
    }


    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser);

        FeedAdapterV2 adapter = feedAdapter;
        if (adapter == null) {
            return;
        }

        // Resume needs both visible-to-user and not hidden; every other combination pauses.
        // onHiddenChanged applies the same rule, so whichever event arrives last decides.
        if (isVisibleToUser && !hidden) {
            adapter.onResumeHolders();
        } else {
            adapter.onPauseHolders();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored before the adapter null check, so a later onUserVisibleChanged sees
        // the current value even if the adapter did not exist yet.
        this.hidden = hidden;
        if (feedAdapter == null) {
            return;
        }

        if (!hidden && isUserVisible()) {
            feedAdapter.onResumeHolders();
        } else {
            feedAdapter.onPauseHolders();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each registration here has a matching removal in onDestroyView, so callbacks are
        // received only while the view exists.
        MediaObserverHub.getInstance().addLikeObserver(this);
        MediaObserverHub.getInstance().addUserObserver(this);
        MediaObserverHub.getInstance().addMnRewardObserver(this);
        MediaObserverHub.getInstance().addDownloadObserver(this);
        AccountManager.getInstance2().addAccountListener(this);

        // When recyclerView is still null at this point, no scroll listener is attached and the
        // page ids are not passed to it.
        if (recyclerView != null) {
            scrollListener.setPageInfo(channelId, subChannelId);
            recyclerView.addOnScrollListener(scrollListener);
        }

    }

    /**
     * Login needs no holder update here; only logout resets the holders' login state.
     */
    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {
        BaseRecyclerAdapter adapter = feedAdapter;
        if (adapter != null) {
            for (BaseViewHolder holder : (Set<BaseViewHolder>) adapter.getRecyclableHolders()) {
                if (holder instanceof LoginStateListener) {
                    ((LoginStateListener) holder).onLoginStateChanged(false);
                }
            }
        }
    }

    @Override
    public void onMnReward(String musicCode, String musicMnNumStr) {
        BaseRecyclerAdapter adapter = feedAdapter;
        if (adapter != null) {
            for (BaseViewHolder holder : (Set<BaseViewHolder>) adapter.getRecyclableHolders()) {
                if (holder instanceof MusicFeedListener) {
                    ((MusicFeedListener) holder).onMusicalNoteChanged(musicCode, musicMnNumStr);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MediaObserverHub.getInstance().removeLikeObserver(this);
        MediaObserverHub.getInstance().removeUserObserver(this);
        MediaObserverHub.getInstance().removeMnRewardObserver(this);
        MediaObserverHub.getInstance().removeDownloadObserver(this);
        AccountManager.getInstance2().removeAccountListener(this);
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onPlayerStatusChanged(PlayerEvent kyPlayerStatus, String musicCode, Bundle bundle) {
        super.onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle);

        if (feedAdapter == null) {
            return;
        }

        if (recyclerView == null) {
            return;
        }


        // Only pending events (audio or video) trigger the automatic scroll, with interception on;
        // every event, pending included, is still forwarded to the holders below.
        if (kyPlayerStatus == PlayerEvent.PENDING || kyPlayerStatus == PlayerEvent.VIDEO_PENDING) {
            scrollToPlayingItem(true);
        }

        FeedAdapterV2 adapter = feedAdapter;
        for (BaseViewHolder holder : adapter.getRecyclableHolders()) {
            if (holder instanceof MusicFeedListener) {
                ((MusicFeedListener) holder).onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle);
            }
        }
    }

    /**
     * Scrolls only when a current play list exists, its refresh id equals feedState's, and its
     * current model is found in the adapter items. On a visible page with interception on, a jump
     * to index 5 happens only if the holder at 4 is already bound (the check is skipped while the
     * driving-mode dialog shows). A page that is not user visible scrolls smoothly instead.
     * Without interception, the item is placed 144dp below the top.
     */
    protected void scrollToPlayingItem(boolean isNeedInterceptVisibleScroll) {
        MusicQueue mPlayQueue;
        if ((mPlayQueue = PlayListController.getInstance().getCurrentPlayList()) == null) {
            return;
        }
        if (StringUtils.equals(mPlayQueue.getRefreshId(), getPlayer().getRefreshId())) {
            if (feedAdapter == null || recyclerView == null) {
                return;
            }
            List<SourceSlot> data = feedAdapter.getItems();
            if (ListUtils.isEmpty(data)) {
                return;
            }
            SourceSlot currentSourceSlot = mPlayQueue.getCurrentModel();
            if (currentSourceSlot == null) {
                return;
            }
            // The position is found with SourceSlot.equals, so the play list's model must compare
            // equal to the adapter's entry.
            int index = data.indexOf(currentSourceSlot);
            if (index >= 0 && index < data.size()) {

                if (isUserVisible()) {
                    if (isNeedInterceptVisibleScroll && !DrivingModeHelper.INSTANCE.isDialogShowing()) {
                        // Requiring the item just above to be bound keeps a visible list from
                        // jumping when playback moves to an item far from what is on screen.
                        RecyclerView.ViewHolder veryBottomVH = recyclerView.findViewHolderForAdapterPosition(index - 1);
                        if (veryBottomVH == null) {
                            return;
                        }
                    }

                    if (!isNeedInterceptVisibleScroll) {
                        scrollToPositionWithOffset(index);
                    } else {
                        recyclerView.scrollToPosition(index);
                    }
                } else if (!isNeedInterceptVisibleScroll) {
                    scrollToPositionWithOffset(index);
                } else {
                    recyclerView.smoothScrollToPosition(index);
                }
            }
        }
    }

    /**
     * Only a LinearLayoutManager, or a subclass such as GridLayoutManager, is scrolled; any other
     * layout manager leaves the list where it is.
     */
    private void scrollToPositionWithOffset(int index) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, ScreenUtils.dpToPx(144.0F));
        }
    }

    @Override
    public void onFollowChanged(boolean isFollow, MediaUser mediaUser) {
        BaseRecyclerAdapter adapter = feedAdapter;
        if (adapter == null) {
            return;
        }

        for (BaseViewHolder holder : (Set<BaseViewHolder>) adapter.getRecyclableHolders()) {
            if (holder instanceof MusicFeedListener) {
                ((MusicFeedListener) holder).onFollowChanged(isFollow, mediaUser);
            }
        }
    }

    @Override
    public void onLikeChanged(boolean isLike, MusicItem feedModel) {
        BaseRecyclerAdapter adapter = feedAdapter;
        if (adapter == null) {
            return;
        }

        for (BaseViewHolder holder : (Set<BaseViewHolder>) adapter.getRecyclableHolders()) {
            if (holder instanceof MusicFeedListener) {
                ((MusicFeedListener) holder).onLikeChanged(isLike, feedModel);
            }
        }
    }

    @Override
    public void onDownloadChanged(boolean succ, MusicItem feedModelEntity) {
        BaseRecyclerAdapter adapter = feedAdapter;
        if (adapter == null) {
            return;
        }

        for (BaseViewHolder holder : (Set<BaseViewHolder>) adapter.getRecyclableHolders()) {
            if (holder instanceof MusicFeedListener) {
                ((MusicFeedListener) holder).onDownloadChanged(succ, feedModelEntity);
            }
        }
    }

    /**
     * Returns the page's refresh-id state rather than a player object; scrollToPlayingItem relies
     * on it for its refresh-id check.
     */
    @Override
    public RefreshIdHolder getPlayer() {
        return feedState;
    }

    /** Kotlin subclasses read and set the list adapter as feedAdapterV2. */
    public FeedAdapterV2 getFeedAdapterV2() {
        return feedAdapter;
    }

    public void setFeedAdapterV2(FeedAdapterV2 feedAdapter) {
        this.feedAdapter = feedAdapter;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // The scroll-refresh element is tracked with this page's channel ids whether isVisible is
        // true or false.
        TrackHelper.track(getString(R.string.track_element_feed_scroll_refresh), channelId, subChannelId, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When no adapter was ever set, both the holder teardown and the FeedTaoGeHelper release
        // are skipped.
        FeedAdapterV2 adapter = feedAdapter;
        if (adapter == null) {
            return;
        }
        adapter.onDestroyHolders();
        FeedTaoGeHelper.INSTANCE.release();

    }

    /**
     * The host activity is gone: detached, finishing or destroyed.
     */
    public boolean isActivityGone() {
        // The null check comes first so the later getActivity calls are never made on a detached
        // fragment.
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }
}
