/*
 * Drives the bottom PlayView bar. It wires the bar's play, next, list, like, share and hate
 * buttons to the shared PlayListController and PlayerFacade. It shows the current queue item's
 * title, like state and play state, and reports each click to TrackHelper. When the activity has
 * no view stub, create returns a helper with a null view, and every method that touches the view
 * returns early. Play and next clicks made during follow-room playback first show an exit dialog
 * and act only on confirm. An optional PlayActionCallback receives an item index and an action
 * name for each play, pause, next, like or unlike.
 */
package com.albevo.player.v2.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import app.model.SourceSlot;

import util.ListUtils;
import android.text.TextUtils;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.LikeObserver;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.followlisten.helper.FollowRoomSongHelper;
import com.albevo.player.v2.ui.followlisten.helper.FollowRoomSongHelper.ExitCallback;
import com.albevo.player.v2.ui.modules.radio.RadioFragment;
import com.albevo.player.v2.utils.LoginHelper;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.widget.playview.PlayView;
import com.albevo.player.widget.history.PlayControlListFragment;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.Toaster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayViewHelper implements LikeObserver {
    private static final String TAG = "PlayViewHelper";
    /**
     * When set, and the controller's list for this topic is non-empty, callback indices for play,
     * pause and next are positions in that list instead of the queue's play index.
     */
    private String topicId;
    private final PlayView playView;
    private final Context context;
    /**
     * Page name used for every tracking event. It is null in the helper that create returns when
     * there is no view.
     */
    private final String trackPage;
    /**
     * Null until setPlayActionCallback; every use checks it first.
     */
    private PlayActionCallback callback;

    /**
     * Listeners and the like observer are set up only when a view exists. A view-less helper is
     * therefore never added to MediaObserverHub, which matches the early return in
     * unregisterObserver.
     */
    private PlayViewHelper(PlayView playView, Context context, @NonNull String trackPage) {
        this.trackPage = trackPage;
        this.playView = playView;
        this.context = context;
        if (playView == null) {
            return;
        }
        MediaObserverHub.getInstance().addLikeObserver(this);
        playView.setOnPlayListener(() -> onPlayClick(context, trackPage));
        playView.setOnNextListener(() -> onNextClick(context, trackPage));
        playView.setOnClickListListener(v -> onListClick(context, v));
        playView.setOnClickLikeListener(v -> onLikeClick(playView, context, v));
        playView.setOnClickShareListener(this::onShareClick);
        playView.setOnHateListener(this::onHateClick);
    }

    /**
     * In anonymous mode the event is posted and nothing opens or is tracked.
     */
    private void openPlayList(Context context) {
        if (AnonymityIdManager.getInstance().isEnabled()) {
            LiveMirror.getInstance().post("click_when_anonymity", Boolean.TRUE);
            return;
        }
        PlayControlListFragment
                .newInstance(false)
                .showDialog(context);

        TrackHelper.trackElementClickDefault(trackPage, context.getResources()
                .getString(R.string.track_element_player_list), "", null);
    }

    /**
     * A ViewStub can only be inflated once and then leaves the hierarchy. A second create on the
     * same activity finds no stub and gets a view-less helper.
     */
    public static PlayViewHelper create(Activity activity, String trackPage) {
        ViewStub viewStub = activity.findViewById(R.id.playeViewStub);
        if (viewStub == null) {
            return new PlayViewHelper(null, null, null);
        }
        View view = viewStub.inflate();
        PlayView playView = view.findViewById(R.id.v_play_view);
        PlayViewHelper playViewHelper = new PlayViewHelper(playView, activity, trackPage);
        // show makes the view visible and then refreshes. That refresh hides the view again when
        // the queue has no FeedItemWrapper, so the bar stays visible only with a playable item.
        playViewHelper.show();
        playViewHelper.refreshPlayState();
        return playViewHelper;
    }

    /**
     * The queue advances first, so the index below belongs to the new current item. Example: topic
     * list [a, b, c] and the new current item is b gives index 1. An item outside the list gives
     * -1.
     */
    private void playNext(MusicQueue musicQueue, String channel,
                   String pageTitle, FeedItemWrapper itemWrapper, String extraRemark) {
        PlayListController.getInstance().playNext();
        // TextUtils.equals also counts two nulls as equal, so the radio event is posted then as
        // well.
        if (TextUtils.equals(musicQueue.getRefreshId(), RadioFragment.getRefreshId())) {
            LiveMirror.getInstance().post("radioPlayNextByPlayView", "");
        }
        if (callback != null) {
            int index = PlayListController.getInstance().getCurrentPlayList().getPlayIndex();
            List<SourceSlot> list = PlayListController.getInstance().getTopicList(topicId);
            if (ListUtils.isNotEmpty(list)) {
                index = list.indexOf(musicQueue.getCurrentModel());
            }
            callback.onPlayAction(index, "next");
        }
        Map<String, Object> extraTrackData = new HashMap<>();
        extraTrackData.put("channel", channel);
        extraTrackData.put("page_title", pageTitle);

        TrackHelper.trackElementClickWithExtras(trackPage, context.getResources()
                .getString(R.string.track_element_player_next), extraRemark, itemWrapper, extraTrackData);
    }

    /**
     * isPlaying is the state captured at click time, and the callback index is read before
     * playback changes. When the player was stopped, the controller starts the item. Otherwise
     * PlayerFacade toggles, which pauses. The tracking remark is the action text followed by
     * extraRemark, for example the follow-room exit remark.
     */
    private void togglePlay(MusicQueue musicQueue, String channel,
                   String pageTitle, boolean isPlaying, FeedItemWrapper itemWrapper, String extraRemark) {
        int index = musicQueue.getPlayIndex();
        if (callback != null) {
            List<SourceSlot> list = PlayListController.getInstance().getTopicList(topicId);
            if (ListUtils.isNotEmpty(list)) {
                index = list.indexOf(musicQueue.getCurrentModel());
            }
        }
        if (!isPlaying) {
            PlayListController.getInstance().togglePlay(itemWrapper, true);
        } else {
            PlayerFacade.getInstance().toggle();
        }
        String actionText;
        if (isPlaying) {
            actionText = context.getResources().getString(R.string.track_player_action_pause);
            if (callback != null) {
                callback.onPlayAction(index, "pause");
            }
        } else {
            actionText = context.getResources().getString(R.string.track_player_action_play);
            if (callback != null) {
                callback.onPlayAction(index, "play");
            }
        }

        Map<String, Object> extraTrackData = new HashMap<>();
        extraTrackData.put("channel", channel);
        extraTrackData.put("page_title", pageTitle);

        TrackHelper.trackElementClickWithExtras(trackPage, context.getResources()
                .getString(R.string.track_element_player_play), actionText + extraRemark, itemWrapper, extraTrackData);
    }

    /**
     * Uses the queue's channel, while play and next clicks read the channel from the item's extra.
     * The hate action itself is left to whoever listens for "hate_action".
     */
    private void onHateClick() {
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null) {
            return;
        }
        SourceSlot slot = musicQueue.getCurrentModel();
        if (slot == null) {
            return;
        }
        FeedItemWrapper item = (FeedItemWrapper) slot.getSource();
        if (item == null) {
            return;
        }
        String channel = musicQueue.getChannel();
        String extra = "";
        LiveMirror.getInstance().post("hate_action", new Pair<>(channel, item));
        Map<String, Object> extraTrackData = new HashMap<>();
        extraTrackData.put("channel", channel);

        TrackHelper.trackElementClickWithExtras(trackPage, context.getResources()
                .getString(R.string.track_element_player_not_like), extra, item, extraTrackData);
    }

    /**
     * isPlaying is read before any dialog opens, so a later confirm still acts on the state the
     * user saw when clicking. A null item gives an empty channel.
     */
    private void onPlayClick(Context context, String trackPage) {
        boolean isPlaying = PlayerFacade.getInstance().isPlaying();
        final MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null) {
            return;
        }
        SourceSlot slot = musicQueue.getCurrentModel();
        if (slot == null) {
            return;
        }
        FeedItemWrapper item = (FeedItemWrapper) slot.getSource();
        String pageTitle = musicQueue.getPageTitle();
        String channel = item != null ? item.getExtra().getChannel() : "";
        if (FollowRoomSongHelper.Companion.getInstance().isFollowPlaying()) {
            FollowRoomSongHelper.Companion.getInstance().showExitPayingDialog(context,
                    new ExitCallback() {
                        @Override
                        public void onConfirm() {
                            togglePlay(musicQueue, channel, pageTitle, isPlaying, item, AppContext2.getContext().getString(R.string.track_remark_follow_room_exit));
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling leaves playback alone and only records the click with the
                            // cancel remark.
                            String actionText = isPlaying ? context.getResources().getString(R.string.track_player_action_pause) : context.getResources().getString(R.string.track_player_action_play);
                            Map<String, Object> extraTrackData = new HashMap<>();
                            extraTrackData.put("channel", channel);
                            extraTrackData.put("page_title", pageTitle);
                            TrackHelper.trackElementClickWithExtras(trackPage, context.getResources()
                                    .getString(R.string.track_element_player_play), actionText + AppContext2.getContext().getString(R.string.track_remark_follow_room_exit_cancel), item, extraTrackData);
                        }
                    });
            return;
        }
        togglePlay(musicQueue, channel, pageTitle, isPlaying, item, "");
    }

    /**
     * Same flow as onPlayClick, with playNext on confirm and a tracked cancel on the next button.
     */
    private void onNextClick(Context context, String trackPage) {
        final MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null) {
            return;
        }
        SourceSlot slot = musicQueue.getCurrentModel();
        if (slot == null) {
            return;
        }
        FeedItemWrapper item = (FeedItemWrapper) slot.getSource();
        String channel = item != null ? item.getExtra().getChannel() : "";
        String pageTitle = musicQueue.getPageTitle();
        if (FollowRoomSongHelper.Companion.getInstance().isFollowPlaying()) {
            FollowRoomSongHelper.Companion.getInstance().showExitPayingDialog(context,
                    new ExitCallback() {
                        @Override
                        public void onConfirm() {
                            playNext(musicQueue, channel, pageTitle, item, AppContext2.getContext().getString(R.string.track_remark_follow_room_exit));
                        }

                        @Override
                        public void onCancel() {
                            Map<String, Object> extraTrackData = new HashMap<>();
                            extraTrackData.put("channel", channel);
                            extraTrackData.put("page_title", pageTitle);
                            TrackHelper.trackElementClickWithExtras(trackPage, context.getResources()
                                    .getString(R.string.track_element_player_next), AppContext2.getContext().getString(R.string.track_remark_follow_room_exit_cancel), item, extraTrackData);
                        }
                    });
            return;
        }
        playNext(musicQueue, channel, pageTitle, item, "");
    }

    /**
     * This method does not touch the view. The heart is set in onLikeChanged. The callback index
     * here is always the queue's play index and ignores topicId.
     */
    private void toggleLike(PlayView likeView, Context context, View view) {
        if (AnonymityIdManager.getInstance().isEnabled()) {
            LiveMirror.getInstance().post("click_when_anonymity", Boolean.TRUE);
            return;
        }
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null || musicQueue.getCurrentModel() == null) {
            return;
        }
        FeedItemWrapper model = (FeedItemWrapper) musicQueue.getCurrentModel().getSource();
        // Draft-box items cannot be liked; a toast is shown and nothing else happens.
        if (model.getFeedModel().isDraftBox()) {
            Toaster.show(context, R.string.local_publish_music_operation);
            return;
        }
        // Only a tip is shown here. The like is still sent below even when the user is not logged
        // in.
        if (!model.getFeedModel().isLiked() && !LoginHelper.isLoggedIn(context)) {
            ToastUtils.showTipToast(context, context.getString(R.string.feed_like_back));
        }
        String actionText;
        if (model.getFeedModel().isLiked()) {
            MediaObserverHub.getInstance().notifyLikeWithExtra(false, model);
            if (callback != null) {
                int index = musicQueue.getPlayIndex();
                callback.onPlayAction(index, "unlike");
            }
            actionText = context.getResources().getString(R.string.track_player_unlike);
        } else {
            MediaObserverHub.getInstance().notifyLikeWithExtra(true, model);
            actionText = context.getResources().getString(R.string.track_player_action_like);
            if (callback != null) {
                int index = musicQueue.getPlayIndex();
                callback.onPlayAction(index, "like");
            }
        }

        TrackHelper.trackElementClickDefault(trackPage,
                context.getResources().getString(R.string.track_element_player_like),
                actionText, model);
    }

    /**
     * trackPage is used as the page title both in TrackInfo and in the share bundle. The channel
     * is passed in its full form from TrackInfo.
     */
    private void shareFeed(Context context) {
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null) {
            return;
        }
        SourceSlot slot = musicQueue.getCurrentModel();
        if (slot == null) {
            return;
        }
        FeedItemWrapper item = (FeedItemWrapper) slot.getSource();
        if (item == null) {
            return;
        }
        String channel = musicQueue.getChannel();
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setChannel(channel);
        trackInfo.setPageTitle(trackPage);
        TrackHelper.trackFeedBundleElementClick("底部分享", "", trackInfo, item);

        Bundle bundle = new Bundle();
        bundle.putString("url", item.getFeedModel().getShareUrl());
        bundle.putString("title", item.getFeedModel().getShareTitle());
        bundle.putString("cover", item.getFeedModel().getShareImage());
        bundle.putString("desc", item.getFeedModel().getShareDescription());
        bundle.putString("page_title", trackInfo.getPageTitle());
        bundle.putString("channel", trackInfo.getFullChannel());
        bundle.putBoolean("simply_track", true);

        ShareDialogFragment.newSimpleInstance(bundle, true).showDialog(context);
    }

    public void show() {
        if (playView == null) {
            return;
        }
        playView.setVisibility(View.VISIBLE);
        refreshPlayState();
    }

    public void setNotice(String message, String from) {
        if (playView == null) {
            return;
        }
        playView.showFollowRoom(message, from);
    }

    /**
     * The view is hidden when there is no queue, no current slot, or a source that is not a
     * FeedItemWrapper. Those are the only cases that hide it here.
     */
    public void refreshPlayState() {
        if (playView == null) {
            return;
        }
        MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
        if (musicQueue == null) {
            hide();
            return;
        }
        SourceSlot slot = musicQueue.getCurrentModel();
        if (slot == null) {
            hide();
            return;
        }
        if (!(slot.getSource() instanceof FeedItemWrapper)) {
            hide();
            return;
        }
        FeedItemWrapper feedItem = (FeedItemWrapper) slot.getSource();
        setFeedModel(feedItem.getFeedModel());
        // The choice uses PlayerFacade state at refresh time, so a later play-state change needs
        // another refreshPlayState.
        if (PlayerFacade.getInstance().isPlaying()) {
            playView.showPaused();
        } else {
            playView.showPlaying();
        }
    }

    /**
     * feed must be non-null whenever a view exists.
     */
    public void setFeedModel(MusicItem feed) {
        if (playView == null) {
            return;
        }
        playView.setText(feed.getTitle());
        playView.setLike(feed.isLiked());
    }

    /**
     * Applies only when the changed song matches PlayerFacade's current feed through isSameSong,
     * so liking another song does not change the heart.
     */
    @Override
    public void onLikeChanged(boolean isLiked, MusicItem feedModel) {
        if (playView == null) {
            return;
        }
        FeedItemWrapper current = PlayerFacade.getInstance().getCurrentFeed();
        if (current != null && current.getFeedModel().isSameSong(feedModel)) {
            playView.setLike(isLiked);
        }
    }

    public void pauseLoading() {
        if (playView == null) {
            return;
        }
        playView.resetState();
    }

    public void hide() {
        if (playView == null) {
            return;
        }
        playView.setVisibility(View.GONE);
    }

    /**
     * Call this when the host is done, so the hub does not keep referring to this helper.
     */
    public void unregisterObserver() {
        if (playView == null) {
            return;
        }
        MediaObserverHub.getInstance().removeLikeObserver(this);
    }

    /**
     * Calls showPlaying without checking the player state.
     */
    public void startAnimation() {
        if (playView == null) {
            return;
        }
        playView.showPlaying();
    }

    private void onListClick(Context context, View view) {
        openPlayList(context);
    }

    private void onLikeClick(PlayView playViewLike, Context context, View view) {
        toggleLike(playViewLike, context, view);
    }

    private void onShareClick(View view) {
        shareFeed(view.getContext());
    }

    /**
     * Always false for a view-less helper.
     */
    public boolean isShowing() {
        return this.playView != null && this.playView.getVisibility() == View.VISIBLE;
    }

    /**
     * Passing null stops all action reports.
     */
    public void setPlayActionCallback(PlayActionCallback callback) {
        this.callback = callback;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * type is one of "play", "pause", "next", "like" or "unlike". index can be -1 when the current
     * item is not in the topic list.
     */
    public interface PlayActionCallback {
        void onPlayAction(int index, String type);
    }
}
