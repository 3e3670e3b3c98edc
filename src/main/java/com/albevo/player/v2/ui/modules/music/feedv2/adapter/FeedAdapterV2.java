/*
 * Turns user clicks on the rows of a music feed list into playback, navigation, sharing, download,
 * like, follow and deletion actions, and records a tracking event for most of them. Clicks enter
 * through onChildClick for sub-views and onItemClick for whole rows. Both resolve the clicked
 * SourceSlot from getItems() and hand off to playlist, player, router or action helper classes.
 * The header and publish-draft offsets decide which slice of the item list becomes a playlist, and
 * the shared trackBundle tags every event. A resumed flag set by onPauseHolders/onResumeHolders is
 * replayed onto each newly bound holder, and payload binds refresh only the like, download or info
 * part of a row.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.model.MultiValue;
import app.model.SourceSlot;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.base.manager.ab.AbSwitchManager;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.dialog.CityListDialog;
import com.albevo.player.dialog.SongWordBottomSheet;
import com.albevo.player.main.feed.detail.FeedDetailConfig;
import com.albevo.player.main.feed.detail.FeedDetailHelper;
import com.albevo.player.main.feed.list.basic.BaseFeedCard;
import com.albevo.player.main.feed.list.basic.FeedListHelper;
import com.albevo.player.main.feed.list.basic.ViewIdRegistry;
import com.albevo.player.main.feed.list.basic.children.BaseLikeGuide;
import com.albevo.player.main.feed.list.basic.children.BasicDeleteButton;
import com.albevo.player.main.feed.list.basic.children.BasicDownload;
import com.albevo.player.main.feed.list.basic.children.BasicLike;
import com.albevo.player.main.feed.list.basic.children.EditFeedTitleView;
import com.albevo.player.main.feed.list.basic.children.HatesHate;
import com.albevo.player.main.feed.list.basic.children.HatesLike;
import com.albevo.player.main.feed.list.basic.children.HatesShare;
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton;
import com.albevo.player.main.feed.list.basic.children.WechatFloatView;
import com.albevo.player.main.search.ui.widget.AutoHideViewController;
import com.albevo.player.main.svideo.helper.TrackEventRegistry;
import com.albevo.player.main.svideo.helper.VideoStreamHelper;
import com.albevo.player.main.svideo.ui.activity.VideoStreamDetailActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.RingtoneHelper;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.manager.musicV2.RefreshIdHolder;
import com.albevo.player.mine.profile.ui.activity.PersonalActivity;
import com.albevo.player.mine.profile.ui.activity.ProfileDetailActivity;
import com.albevo.player.mine.song.dowload.ui.v2.helper.DownloadAdHelper;
import com.albevo.player.mine.song.songsheet.ui.activity.SongSheetDetailActivity;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.share.ShareConfig;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.v2.business.config.model.CityModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.persistent.sp.LocationSpPersistent;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.followlisten.helper.FollowRoomSongHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.CityLocationManager;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.BaseMusicFeedHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedSongListHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.NavigationViewHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.SimpleFeedAdHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.AlarmReportAction;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.CachedMusicDeleteAction;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.FeedDeleteAction;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.FeedMusicDeleter;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.FeedShareAction;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.LocalPlayAction;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.MusicMoreAction;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.MusicReplaceAction;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.MusicRewardAction;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.PublishDraftAction;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.FeedGroupingHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.GroupingCardHolder;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.GroupingHolder;
import com.albevo.player.v2.ui.modules.music.holderv2.SimplyFeedHolder;
import com.albevo.player.v2.ui.musiclibrary.CategoryFragment;
import com.albevo.player.v2.ui.musiclibrary.MusicCategoryActivity;
import com.albevo.player.v2.ui.musiclibrary.MusicRelateRoute;
import com.albevo.player.v2.ui.publishv2.lyrics.edit.EditLyricsInputDialog;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publishv2.v4.HighQualityWork;
import com.albevo.player.v2.ui.video.holder.action.DownloadAction;
import com.albevo.player.v2.ui.video.holder.action.DownloadDialogAction;
import com.albevo.player.v2.ui.videointercept.VideoInterceptActivity;
import com.albevo.player.v2.utils.LoginHelper;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.utils.feed.FeedHelper;
import com.albevo.player.v2.utils.feed.refresh.FeedRefreshHelper;
import com.albevo.player.v2.utils.glide.GlideUtils;
import com.albevo.player.v2.utils.publish.PublishConfig;
import com.albevo.player.v2.widget.location.CityCallback;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.navigation.UrlRouter;

import media.player.PlayerEvent;

import music.MusicModels;

import app.publish.db.PublishDraft;

import util.ListUtils;
import util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself with FeedListHelper.settings and PublishConfig when constructed, and
 * unregisters only in onDestroyHolders, so every instance must reach onDestroyHolders to be
 * released from those listener lists.
 */
public class FeedAdapterV2 extends FeedItemAdapter {

    private static final String logTag = "FeedAdapterV2";
    /**
     * Payload sent with notifyItemChanged after a like click; each holder type maps it to its own
     * partial refresh in the payload bind (like state, view release, download state or like icon).
     */
    private static final String favoritePayload = "favorite";
    /**
     * Payload sent after a follow click; the payload bind has no case for it, so holders that take
     * partial binds leave the row unchanged for this value.
     */
    private static final String followPayload = "follow";
    /**
     * Public so other code can request a partial rebind; only SimplyFeedHolder reacts to it, by
     * refreshing its feed info.
     */
    public static final String topPayload = "top";
    /**
     * Supplies the refresh id passed into the playlist when a row is played; it may be null when
     * the adapter is built without one.
     */
    @Nullable
    private final RefreshIdHolder uiDataFlag;
    /**
     * Flags read by the delete actions (mineSongSheetMusic is passed into FeedDeleteAction) and
     * exposed through getShareFlags so other code can set them.
     */
    private final FeedActionFlags shareFlags = new FeedActionFlags();
    /**
     * Holds the show-source and jump-url pair that is forwarded into every playlist open and
     * addAndPlay call.
     */
    private final SourceInfo sourceInfo = new SourceInfo();
    /**
     * Count of header rows at the start of getItems(); these rows are excluded when a playlist is
     * built from the feed.
     */
    private int headerOffset = 0;
    /**
     * Count of publish-draft rows that follow the header rows; added to headerOffset to find the
     * first real feed row.
     */
    private int publishDraftOffset = 0;
    /**
     * Set only when the factory passed to the constructor is a FeedHolderFactory; otherwise stays
     * null and refreshFeed does nothing.
     */
    @Nullable
    private FeedHolderFactory feedHolderFactory;
    /**
     * Tracking context (page title, channel, sub-channel) shared by all events from this adapter
     * and pushed into holders during binding.
     */
    protected final TrackInfo trackBundle;
    /**
     * Starts true so holders bound before any pause callback are told to resume.
     */
    private boolean resumed = true;
    /**
     * Mirrors the last value given to setHasMore.
     */
    private boolean hasMore;

    /**
     * The factory is kept as FeedHolderFactory only when it is one, which is what gives
     * getFeedController a FeedHelper to return.
     */
    public FeedAdapterV2(@Nullable Context context, final ViewHolderFactory multiFactory, @Nullable RefreshIdHolder uiDataFlag, final TrackInfo trackBundle) {
        super(context, multiFactory);
        if (multiFactory instanceof FeedHolderFactory) {
            feedHolderFactory = (FeedHolderFactory) multiFactory;
        }
        this.uiDataFlag = uiDataFlag;
        this.trackBundle = trackBundle;
        // The adapter registers itself as a listener here; onDestroyHolders removes both
        // registrations.
        FeedListHelper.settings.register(this);
        PublishConfig.Companion.getInstance().addListener(this);
    }

    /**
     * 显示歌词弹窗
     */
    private void showLyricsSheet(View clickView, FeedItemWrapper feed) {
        // The sheet needs a FragmentActivity, so a click from any other context type shows
        // nothing.
        Context context = clickView.getContext();
        if (context instanceof FragmentActivity) {
            new SongWordBottomSheet((FragmentActivity) context, feed.getFeedModel(), 150, true).show();
        }
    }

    /**
     * 歌曲下架处理
     *
     * @return 已处理返回 true
     */
    private boolean handleExpiredTrack(int position, FeedItemWrapper feed) {
        // Returns true for every expired track so callers stop further handling; returns false for
        // null feeds, null models and non-expired tracks.
        if (feed != null && feed.getFeedModel() != null && feed.getFeedModel().isExpire()) {
            // On the profile center, song-sheet detail and own song-sheet pages, or in the "fav"
            // channel, an expired track can be removed, so a delete confirmation is offered
            // instead of a tip.
            if (StringUtils.equals(getPageTitle(), getContext().getString(R.string.track_page_profile_center))
                || StringUtils.equals(getPageTitle(), getContext().getString(R.string.track_page_title_detail_song_sheet))
                || StringUtils.equals(getPageTitle(), getContext().getString(R.string.track_element_detail_song_sheet_me))
                || StringUtils.equals(getChannel(), "fav")) {
                new FeedDeleteAction(this, shareFlags.getMineSongSheetMusic(), true).showDeleteConfirm(position, feed, trackBundle);
            } else {
                // Expire reason 2 selects a different tip string; any other reason keeps the
                // default music_expire_tip.
                int reason = feed.getFeedModel().getExpireReason();
                String tips = getContext().getString(R.string.music_expire_tip);
                if (reason == 2) {
                    tips = getContext().getString(R.string.music_expire_valid_tip);
                }
                com.lanrenex.toolkits.android.toast.ToastUtils.showMessage(getContext(), tips);
            }
            return true;
        }
        return false;
    }

    /**
     * 播放点击
     */
    private void handleItemClick(View clickView, MultiValue viewData, int position) {
        new StringBuilder().append("=======clickItem refresh:").append(uiDataFlag != null ? uiDataFlag.getRefreshId() : null);
        // for case of single feed
        if (!(viewData instanceof FeedItemWrapper)) {
            return;
        }

        final FeedItemWrapper feed = (FeedItemWrapper) viewData;
        final MusicItem currentFeedModel = feed.getFeedModel();
        if (currentFeedModel == null) {
            return;
        }
        // Rows of type "music_draw" do not start playback on a row click.
        if (StringUtils.equals(currentFeedModel.getType(), "music_draw")) {
            return;
        }
        // expired track
        if (handleExpiredTrack(position, feed)) {
            return;
        }

        // local file not found
        if (currentFeedModel.isLocalFileMissing()) {
            new CachedMusicDeleteAction(this).showInvalidDialog(getContext(), position, feed, trackBundle);
            return;
        }
        // Replaying an item whose code is in the hate list and that is not liked is tracked as a
        // separate event; playback continues below.
        if (FeedListHelper.settings.isHateCode(currentFeedModel.getCode()) && !currentFeedModel.isLiked()) {
            TrackHelper.trackFeedBundleElementClick(
                    getContext().getResources().getString(R.string.track_element_name_hates_replay),
                    "",
                    trackBundle,
                    feed);
        }
        // While a follow-room session is playing, the user must confirm leaving it first; both
        // dialog outcomes are tracked with a different remark.
        if (FollowRoomSongHelper.Companion.getInstance().isFollowPlaying()) {
            FollowRoomSongHelper.Companion.getInstance().showExitPayingDialog(getContext(), new FollowRoomSongHelper.ExitCallback() {
                @Override
                public void onConfirm() {
                    // Playback starts only on confirm, and the click is tracked with the
                    // follow-room exit remark appended.
                    startPlayback(currentFeedModel, position);
                    trackClick(
                            clickView.getId(),
                            feed,
                            AppContext2.getContext().getString(R.string.track_remark_follow_room_exit)
                    );
                }

                @Override
                public void onCancel() {
                    // On cancel nothing is played, but the click is still tracked with the
                    // player-list remark.
                    trackClick(
                            clickView.getId(),
                            feed,
                            AppContext2.getContext().getString(R.string.track_element_player_list_clike)
                    );
                }
            });
        } else {
            // Without a follow-room session, play and track immediately with no extra remark.
            startPlayback(currentFeedModel, position);
            trackClick(
                    clickView.getId(),
                    feed,
                    ""
            );
        }
    }

    /**
     * 播放列表
     */
    private void playFromPosition(int position) {
        // Builds a playlist from the feed rows and starts it at the clicked row, unless the device
        // is offline and the row cannot be played from cache.
        boolean openList = true;
        // Offline, a feed row whose item is not cached triggers a local-play attempt with a
        // failure message instead; cached items still open the list.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            if (getItems().get(position).getSource() instanceof FeedItemWrapper) {
                MusicItem item = ((FeedItemWrapper) getItems().get(position).getSource()).getFeedModel();
                if (PlayListController.getInstance().isFeedNotCached(item)) {
                    new LocalPlayAction(getContext()).tryPlayLocal(getContext().getString(R.string.http_failed_play_local_click), getContext().getString(R.string.http_play_failed));
                    openList = false;
                }
            } else {
                // Offline, a non-feed row never opens the list.
                openList = false;
            }
        }
        if (openList) {
            // The playlist skips header and draft rows. For example, with headerOffset 1,
            // publishDraftOffset 2 and a click at position 5, the list is getItems() from index 3
            // to the end and the start index inside it is 5 - 1 - 2 = 2.
            PlayListController.getInstance().openPlayList(
                    getPageTitle(),
                    getChannel(),
                    uiDataFlag.getRefreshId(),
                    getItems().subList(getOffset() + publishDraftOffset, getItems().size()),
                    position - getOffset() - publishDraftOffset,
                    getItems().get(position),
                    getShowSource(),
                    getJumpUrl()
            );
        }
    }

    @Nullable
    public FeedHelper getFeedController() {
        // The FeedHelper comes from the holder factory, so null here means the adapter was built
        // with a non-feed factory.
        if (feedHolderFactory != null) {
            return feedHolderFactory.getFeedHelper();
        }
        return null;
    }

    /**
     * Removes a single row with an item-removed animation; removeAndRefresh instead redraws the
     * whole list.
     */
    private void removeItem(int position) {
        getItems().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Chooses between adding a single direct-play item, toggling the current song and opening a
     * playlist. It then loads the cover and, in video stream mode, opens the full-screen video
     * detail.
     */
    private void startPlayback(MusicItem currentFeedModel, int position) {
        final boolean isVideoStream = VideoStreamHelper.companion.isEnabled(getContext());
        final MusicQueue currentQueue = PlayListController.getInstance().getCurrentPlayList();

        // A direct-play item outside video stream mode is added and played alone rather than
        // opening the feed as a playlist.
        if (currentFeedModel instanceof MusicModels.DirectPlayMusic && !isVideoStream) {
            PlayListController.getInstance().addAndPlay(
                    getPageTitle(),
                    getItems().get(position), true,
                    getShowSource(),
                    getJumpUrl());
        } else {
            // When the clicked song is both the queue's current model and the player's current
            // feed, the click toggles play/pause instead of restarting it.
            if (currentQueue != null
                    && currentQueue.getCurrentModel() != null
                    && currentQueue.getCurrentModel().getSource() instanceof FeedItemWrapper) {
                FeedItemWrapper currentQueueModel = (FeedItemWrapper) currentQueue.getCurrentModel().getSource();
                FeedItemWrapper currentPlayer = PlayerFacade.getInstance().getCurrentFeed();
                if (currentFeedModel.isSameSong(currentQueueModel)
                        && currentPlayer != null
                        && currentFeedModel.isSameSong(currentPlayer)) {
                    PlayerFacade.getInstance().toggle();
                } else {
                    // The index check guards getItems().get(position) inside playFromPosition.
                    if (ListUtils.isValidIndex(getItems(), position)) {
                        playFromPosition(position);
                    }
                }
            } else {
                if (ListUtils.isValidIndex(getItems(), position)) {
                    playFromPosition(position);
                }
            }
        }

        // Loads the video cover as a bitmap into Glide with DiskCacheStrategy.ALL; the target
        // ignores the result, so the only effect is that Glide fetches and caches the image.
        GlideUtils.withContext(AppContext2.getContext())
                .asBitmap()
                .load(currentFeedModel.getVideoCover())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    }
                });
        // Cancels the auto-hide timer of AutoHideViewController on every playback click.
        AutoHideViewController.getInstance().cancelTimer();
        // In video stream mode every tracked event is stopped before the full-screen stream
        // activity opens.
        if (isVideoStream) {
            TrackEventRegistry.INSTANCE.stopAll();
            getContext().startActivity(new Intent(getContext(), VideoStreamDetailActivity.class));
        }
    }

    /**
     * 点击播放 埋点
     *
     * @param id    点击的 view id
     * @param feed  点击的歌曲
     * @param extra 附加备注
     */
    private void trackClick(int id, FeedItemWrapper feed, @NonNull String extra) {
        // Maps the clicked view id to a remark naming which part of the simple cell was tapped;
        // any other id leaves channel empty.
        String channel = "";
        if (id == R.id.clDetailParent) {
            channel = getContext().getString(R.string.track_remark_simply_cell);
        } else if (id == R.id.ivSimplyCover) {
            channel = getContext().getString(R.string.track_remark_simply_cover);
        } else if (id == R.id.tvSimplyNormalTitle) {
            channel = getContext().getString(R.string.track_remark_simply_title);
        } else if (id == R.id.tvSimplyHot) {
            channel = getContext().getString(R.string.track_remark_simply_hot);
        } else if (id == R.id.tvSimplyType) {
            channel = getContext().getString(R.string.track_remark_simply_type);
        } else if (id == R.id.tvSimplyLabel) {
            channel = getContext().getString(R.string.track_remark_simply_label);
        } else if (id == R.id.tvSimplySongName) {
            channel = getContext().getString(R.string.track_remark_simply_origin_sing_name);
        } else if (id == R.id.tvSimplyNewWork) {
            channel = getContext().getString(R.string.track_remark_simply_new_work);
        } else if (id == R.id.ivSimplyCacheRight) {
            channel = getContext().getString(R.string.track_remark_simply_right_img);
        }
        // Reads the player state after startPlayback has run, so the remark reflects the state the
        // click produced.
        String playOrSet = "";
        if (PlayerFacade.getInstance().isPlaying()) {
            playOrSet = getContext().getResources().getString(R.string.track_player_action_play);
        } else {
            playOrSet = getContext().getResources().getString(R.string.track_player_action_pause);
        }
        String remark = playOrSet;

        // For example, if the player is playing and the cover was tapped, remark is the play
        // string, a semicolon, then the cover remark; with no matching id it is just the play
        // string.
        if (StringUtils.isNotEmpty(channel)) {
            remark = playOrSet + ";" + channel;
        }

        // extra is appended directly with no separator, so a follow-room remark is glued onto the
        // end of the play/cover text.
        TrackHelper.trackFeedBundleElementClick(
                getContext().getResources().getString(R.string.track_element_click_music),
                remark + extra,
                trackBundle,
                feed);
    }

    /**
     * The draft offset is also stored in PublishConfig so code outside this adapter sees the same
     * count.
     */
    public void setPublishDraftOffset(int publishDraftOffset) {
        this.publishDraftOffset = publishDraftOffset;
        PublishConfig.Companion.getInstance().setDraftOffset(publishDraftOffset);
    }

    public int getPublishDraftOffset() {
        return publishDraftOffset;
    }

    /**
     * Runs the repository call on the worker pool so the network or disk work stays off the UI
     * thread; apply() submits the task.
     */
    private void scheduleMediaRefresh(MusicItem currentFeedModel) {
        WorkPoolAgent.getInstance().submit(() -> {
            return recordPlayback(currentFeedModel);
        }).apply();
    }

    /**
     * Calls hateMusic on the media repository with the item code and the full channel from
     * trackBundle; returns null only to satisfy the task's Void result type.
     */
    private Void recordPlayback(MusicItem currentFeedModel) {
        DomainFacade.getInstance().getRepository().getMediaRepository().hateMusic(currentFeedModel.getCode(), trackBundle.getFullChannel());
        return null;
    }

    /**
     * Returns true only when the player's current feed is the same song and that song's status is
     * done or PAUSE; a null current feed or a different song gives false.
     */
    private static boolean isCurrentlyPlaying(FeedItemWrapper feed) {
        FeedItemWrapper current = PlayerFacade.getInstance().getCurrentFeed();
        boolean result = false;
        if (current == null) {
            return false;
        }
        if (!feed.getFeedModel().isSameSong(current)) {
            return false;
        }
        MusicItem musicItem = current.getFeedModel();
        // A song that is actively playing (neither done nor paused) gives false here.
        if (musicItem.isStatusDone() || musicItem.getStatus() == PlayerEvent.PAUSE) {
            result = true;
        }
        return result;
    }

    /**
     * The boolean from the ringtone download callback is tracked as "1" or "0".
     */
    private void trackSetRing(FeedItemWrapper feed, boolean useRingFreeApi) {
        TrackHelper.trackFeedBundleElementClick(
                getContext().getString(R.string.track_element_set_phone_ring),
                useRingFreeApi ? "1" : "0",
                trackBundle,
                feed);
    }

    /**
     * Emptiness is checked on the trimmed text, but the untrimmed text name is what gets passed on.
     */
    private void renameWork(int position, FeedItemWrapper feed, String name) {
        String title = name.trim();
        // A name made only of spaces, such as "   ", trims to an empty string and is rejected with
        // a toast.
        if (StringUtils.isEmpty(title)) {
            com.lanrenex.toolkits.android.toast.ToastUtils.showMessage(getContext(), AppContext2.getContext().getString(R.string.publish_work_title_is_not_empty));
            return;
        }
        new MusicReplaceAction(this).replaceWithNamedSong(position, feed, trackBundle, name);
    }

    /**
     * Both values are replaced together; later playlist opens use whatever was set last.
     */
    public void setSourceInfo(String showSource, String jumpUrl) {
        SourceInfo.setSourceInfo(sourceInfo, showSource, jumpUrl);
    }

    public void setSubChannel(String subChannel) {
        trackBundle.setSubChannel(subChannel);
    }

    public void setOffset(int offset) {
        this.headerOffset = offset;
    }

    /**
     * Falls back to the page title when the channel is empty; for example, channel "" and page
     * title "Home" returns "Home".
     */
    public String getChannel() {
        return StringUtils.isEmpty(trackBundle.getChannel()) ? trackBundle.getPageTitle() : trackBundle.getChannel();
    }

    public String getJumpUrl() {
        return SourceInfo.jumpUrlOf(sourceInfo);
    }

    /**
     * Header count only; getTotalOffset also adds the publish-draft rows.
     */
    public int getOffset() {
        return headerOffset;
    }

    public String getPageTitle() {
        return trackBundle.getPageTitle();
    }

    public FeedActionFlags getShareFlags() {
        return shareFlags;
    }

    public String getShowSource() {
        return SourceInfo.showSourceOf(sourceInfo);
    }

    /**
     * Index of the first feed row; for example, 1 header row and 2 draft rows give 3.
     */
    public int getTotalOffset() {
        return headerOffset + publishDraftOffset;
    }

    @Nullable
    public RefreshIdHolder getUiDataFlag() {
        return uiDataFlag;
    }

    @Override
    public long getItemId(int position) {
        if (ListUtils.isValidIndex(getItems(), position)) {
            return getItems().get(position).hashCode();
        }
        return -1;
    }

    /**
     * Reflects only what setHasMore last received; defaults to false.
     */
    public boolean hasMoreData() {
        return hasMore;
    }

    /**
     * 打开视频沉浸式详情
     */
    private void openVideoDetail(int position) {
        // In video stream mode this opens the playlist with replay and the stream activity;
        // otherwise it falls back to the song detail page with no lyrics or comments preselected.
        if (VideoStreamHelper.companion.isEnabled(getContext())) {
            boolean openList = true;
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                if (getItems().get(position).getSource() instanceof FeedItemWrapper) {
                    MusicItem item = ((FeedItemWrapper) getItems().get(position).getSource()).getFeedModel();
                    if (PlayListController.getInstance().isFeedNotCached(item)) {
                        new LocalPlayAction(getContext()).tryPlayLocal(getContext().getString(R.string.http_failed_play_local_click), getContext().getString(R.string.http_play_failed));
                        openList = false;
                    }
                } else {
                    openList = false;
                }
            }
            // The replay variant is called with false as its last argument, using the same slicing
            // as playFromPosition.
            if (openList) {
                PlayListController.getInstance().openPlayListWithReplay(
                        getPageTitle(),
                        getChannel(),
                        uiDataFlag.getRefreshId(),
                        getItems().subList(getOffset() + publishDraftOffset, getItems().size()),
                        position - getOffset() - publishDraftOffset,
                        getItems().get(position),
                        getShowSource(),
                        getJumpUrl(),
                        false
                );
            }
            // The stream activity opens even when the offline check above skipped opening the
            // list.
            TrackEventRegistry.INSTANCE.stopAll();
            getContext().startActivity(new Intent(getContext(), VideoStreamDetailActivity.class));
        } else {
            openMediaDetail(position, false, false);
        }
    }

    /**
     * 打开歌曲详情
     *
     * @param showLrc     直接显示歌词
     * @param showComment 直接显示评论
     */
    private void openMediaDetail(int position, boolean showLrc, boolean showComment) {
        // In anonymous mode no detail page opens; a "click_when_anonymity" event is posted for
        // other listeners to react to.
        if (AnonymityIdManager.getInstance().isEnabled()) {
            LiveMirror.getInstance().post("click_when_anonymity", true);
        } else {
            SourceSlot sourceSlot = getItems().get(position);
            boolean isLocal = true;
            if (sourceSlot.getSource() instanceof FeedItemWrapper) {
                FeedItemWrapper wrapper = (FeedItemWrapper) sourceSlot.getSource();
                isLocal = wrapper.getFeedModel().isLocal();
                // Offline-only items that are not local cannot be shown without a network, so a
                // tip is shown and nothing opens.
                if (wrapper.getFeedModel().isOffline() && !wrapper.getFeedModel().isLocal() && !NetworkUtils.isNetworkConnected(getContext())) {
                    com.lanrenex.toolkits.android.toast.ToastUtils.showTip(getContext(), R.string.offline_not_network_hint);
                    return;
                }
            }
            // isLocal starts true, so non-feed rows and local items never take the intercept
            // route; remote items go to VideoInterceptActivity when the "transition_page" switch
            // is on and the host is not the personal or song-sheet page.
            if (AbSwitchManager.getInstance().isSwitchOn("transition_page")
                    && !(getContext() instanceof PersonalActivity)
                    && !(getContext() instanceof SongSheetDetailActivity)
                    && !isLocal) {
                Intent intent = new Intent(getContext(), VideoInterceptActivity.class);
                getContext().startActivity(intent);
            } else {
                // Both flags set the same "action" key; the lyrics value is set first and the
                // comment value second.
                RouteBuilder builder = new RouteBuilder(getContext(), "/meidaDetail");
                if (showLrc) {
                    builder.withParam("action", "lrc");
                }
                if (showComment) {
                    builder.withParam("action", "comment");
                }

                UrlRouter.route(builder);
            }
        }
    }

    /**
     * Redraws the whole list after removal instead of animating a single row.
     */
    private void removeAndRefresh(int position) {
        getItems().remove(position);
        notifyDataSetChanged();
    }

    /**
     * Handles clicks on sub-views of a row. Anonymous mode and the two special card types are
     * filtered first, then feed rows run through the view-registry checks and the id switch.
     * eventName and remark are filled along the way and tracked once at the end. Branches that
     * return early skip that final tracking.
     */
    @Override
    protected void onChildClick(View clickView, MultiValue data, int position) {
        // Every branch below reads getItems().get(position), so out-of-range positions stop
        // here.
        if (!ListUtils.isValidIndex(getItems(), position)) {
            return;
        }

        // In anonymous mode only the play-triggering cell views listed here get through; every
        // other view posts the anonymity event and stops.
        if (AnonymityIdManager.getInstance().isEnabled()) {
            switch (clickView.getId()) {
                case R.id.clDetailParent:
                case R.id.ivSimplyCover:
                case R.id.tvSimplyNormalTitle:
                case R.id.tvSimplyHot:
                case R.id.tvSimplyType:
                case R.id.tvSimplyLabel:
                case R.id.tvSimplySongName:
                case R.id.tvSimplyNewWork:
                case R.id.ivSimplyCacheRight:
                case R.id.tv_current:
                    break;
                default:
                    LiveMirror.getInstance().post("click_when_anonymity", true);
                    return;
            }
        }

        // 发布草稿卡片
        if (getItems().get(position).getPosition() == 45) {
            // This card's data is cast straight to PublishDraft, so only draft data may sit in a
            // slot with this position value. No return follows, but the feed-row checks below need
            // a FeedItemWrapper, so they are skipped.
            PublishDraft draft = (PublishDraft) data;
            switch (clickView.getId()) {
                case R.id.iv_publish_draft_close:// 放弃这次发布
                    new PublishDraftAction(this).removeDraft((Activity) getContext(), position, draft);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("page_title", getPageTitle());
                    params.put("channel", getChannel());
                    TrackHelper.trackElementWithParams(getContext().getString(R.string.publish_wait_element_cancel_publish), params);
                    break;
                case R.id.tv_upload_retry:// 重新发布
                    new PublishDraftAction(this).openDraftForEdit((Activity) getContext(), position, draft);
                    HashMap<String, Object> params1 = new HashMap<>();
                    params1.put("page_title", getPageTitle());
                    params1.put("channel", getChannel());
                    TrackHelper.trackElementWithParams(getContext().getString(R.string.publish_wait_element_republish), params1);
                    break;
            }
        }
        // 本地频道定位卡片
        if (getItems().get(position).getPosition() == 27) {
            // On this card the location button opens a city picker and the post button opens the
            // publish tools dialog; both record a tracking event.
            if (clickView.getId() == R.id.location) {
                CityListDialog cityPickerDialog = CityListDialog.newInstance();
                // A picked city is saved to LocationSpPersistent, set on CityLocationManager and
                // broadcast as "update_user_location", and the province is tracked as the remark.
                cityPickerDialog.setPickListener(new CityCallback() {
                    @Override
                    public void onCityPicked(int dialogId, CityModel dataModel) {
                        PersistentManager.getInstance().get(LocationSpPersistent.class).setSelectedLocation(dataModel);
                        CityLocationManager.getInstance().setSelectedCity(dataModel);
                        LiveMirror.getInstance().post("update_user_location", dataModel);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("page_title", trackBundle.getPageTitle());
                        params.put("channel", trackBundle.getFullChannel());
                        params.put("remarks", dataModel.getProvince());
                        TrackHelper.trackElementWithParams(getContext().getString(R.string.track_element_name_local_channel_sure), params);
                    }
                });
                // The change-location event is tracked when the dialog opens, separately from the
                // confirm event tracked when a city is picked.
                cityPickerDialog.show(getContext());
                HashMap<String, Object> params = new HashMap<>();
                params.put("page_title", trackBundle.getPageTitle());
                params.put("channel", trackBundle.getFullChannel());
                TrackHelper.trackElementWithParams(getContext().getString(R.string.track_element_name_local_channel_change), params);
            } else if (clickView.getId() == R.id.post_work) {
                // When a current city is known, its city and province codes are passed so the
                // publish dialog starts with that city.
                RouteBuilder routeBuilder = new RouteBuilder(getContext(), "/dialog/tools");
                CityModel cityModel = CityLocationManager.getInstance().getCurrentCity();
                if (cityModel != null) {
                    routeBuilder.withParam("default_city_code", cityModel.getCityCode());
                    routeBuilder.withParam("default_province_code", cityModel.getProvinceCode());
                }
                UrlRouter.route(routeBuilder);
                HashMap<String, Object> params = new HashMap<>();
                params.put("page_title", trackBundle.getPageTitle());
                params.put("channel", trackBundle.getFullChannel());
                TrackHelper.trackElementWithParams(getContext().getString(R.string.track_element_name_local_channel_publish), params);
            }
            // Clicks on this card never fall through to the feed-row handling below.
            return;
        }
        // for case of single feed
        if (data instanceof FeedItemWrapper && position >= 0) {
            // The checks below are separate if statements, not else-if, so every id comparison is
            // evaluated in turn before the switch.
            final FeedItemWrapper itemData = (FeedItemWrapper) data;

            // Sub-view ids are looked up by their widget class, so these checks follow whatever
            // ids ViewIdRegistry assigns to each class.
            ViewIdRegistry idRegistry = ViewIdRegistry.INSTANCE;

            // The more button shows the expired handling first, then the offline tip, and only
            // then the more-actions dialog.
            if (clickView.getId() == idRegistry.idForClass(MoreFeedButton.class)) {
                if (handleExpiredTrack(position, itemData)) {
                    return;
                }
                if (itemData.getFeedModel().isOffline() && !itemData.getFeedModel().isLocal() && !NetworkUtils.isNetworkConnected(clickView.getContext())) {
                    com.lanrenex.toolkits.android.toast.ToastUtils.showTip(clickView.getContext(), R.string.offline_not_network_hint);
                    return;
                }
                new MusicMoreAction(this, trackBundle).showMoreDialog(itemData, position);
            }
            // Runs the same expired and offline guards as the more button and ends in the same
            // more dialog; only the tracked element name depends on ShareConfig.isFloatEnabled.
            if (clickView.getId() == idRegistry.idForClass(WechatFloatView.class)) {
                if (handleExpiredTrack(position, itemData)) {
                    return;
                }
                if (itemData.getFeedModel().isOffline() && !itemData.getFeedModel().isLocal() && !NetworkUtils.isNetworkConnected(clickView.getContext())) {
                    com.lanrenex.toolkits.android.toast.ToastUtils.showTip(clickView.getContext(), R.string.offline_not_network_hint);
                    return;
                }

                if (ShareConfig.INSTANCE.isFloatEnabled()) {
                    // 点击微信浮窗
                    TrackHelper.trackFeedBundleElementClick(
                            "微信浮层",
                            "",
                            trackBundle,
                            itemData);
                } else {
                    TrackHelper.trackFeedBundleElementClick(
                            getContext().getString(R.string.track_share_gold_float),
                            "",
                            trackBundle,
                            itemData);
                }
                new MusicMoreAction(this, trackBundle).showMoreDialog(itemData, position);
            }
            // 删除草稿
            if (clickView.getId() == idRegistry.idForClass(EditFeedTitleView.class)) {
                // Unlike handleExpiredTrack, which passes true, this delete prompt passes false as
                // the third FeedDeleteAction argument.
                new FeedDeleteAction(this, shareFlags.getMineSongSheetMusic(), false).showDeleteConfirm(position, itemData, trackBundle);
                TrackHelper.trackElementClickFull(AppContext2.getContext().getString(R.string.track_element_delete_draft),
                        trackBundle.getPageTitle(),
                        trackBundle.getFullChannel(),
                        "");
            }
            // 重命名
            if (clickView.getId() == idRegistry.idForClass(BasicDeleteButton.class)) {
                // The dialog starts with the recommended title and the current title; its result
                // goes to renameWork, which rejects blank input.
                EditLyricsInputDialog inputDialog = EditLyricsInputDialog.newInstanceWithOriginal(itemData.getFeedModel().getRecommendTitle(), itemData.getFeedModel().getTitle(), 90);
                inputDialog.setListener(s -> renameWork(position, itemData, s));
                inputDialog.show(getContext());
                TrackHelper.trackElementClickFull(AppContext2.getContext().getString(R.string.track_element_delete_rename),
                        trackBundle.getPageTitle(),
                        trackBundle.getFullChannel(),
                        "");
            }
            // Builds the share bundle from the item's first gallery URL, share title, image and
            // description, plus page title and channel so the share dialog can track the event
            // itself.
            if (clickView.getId() == idRegistry.idForClass(HatesShare.class)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", itemData.getFeedModel().getGalleryUrlsFirst());
                bundle.putString("title", itemData.getFeedModel().getShareTitle());
                bundle.putString("cover", itemData.getFeedModel().getShareImage());
                bundle.putString("desc", itemData.getFeedModel().getShareDescription());
                // 分享 埋点
                bundle.putString("page_title", trackBundle.getPageTitle());
                bundle.putString("channel", trackBundle.getFullChannel());
                bundle.putBoolean("simply_track", true);
                ShareDialogFragment.newSimpleInstance(bundle, true).show(getContext());
                TrackHelper.trackElementClickFull(
                        "已听分享",
                        trackBundle.getPageTitle(),
                        trackBundle.getFullChannel(),
                        ""
                );
            }
            // Branches below fill these two values; the event is tracked at the end only if
            // eventName is non-empty.
            String eventName = "";
            String remark = "";
            // The dialog-background element is tracked before the offline check, so it is recorded
            // even when the download stops for lack of network.
            if (clickView.getId() == idRegistry.idForClass(BasicDownload.class)) {
                eventName = getContext().getString(R.string.track_element_feed_item_cached_music);
                remark = getContext().getString(R.string.track_remarks_simply);
                if (StringUtils.equals(getPageTitle(), getContext().getString(R.string.track_video_detail_page_title))) {
                    eventName = getContext().getString(R.string.track_element_download);
                }
                TrackHelper.trackPageElement(getContext().getString(R.string.track_download_dialog_bg), getContext().getString(R.string.track_download_dialog_title), getContext().getString(R.string.track_download_remark_home));
                // Offline-only items that are not local cannot be downloaded without a network.
                if (itemData.getFeedModel().isOffline() && !itemData.getFeedModel().isLocal() && !NetworkUtils.isNetworkConnected(clickView.getContext())) {
                    com.lanrenex.toolkits.android.toast.ToastUtils.showTip(clickView.getContext(), R.string.offline_not_network_hint);
                    return;
                }
                DownloadAdHelper.setSOURCE(getContext().getString(R.string.track_download_remark_home));
                // 视频下载
                if (StringUtils.equals(getPageTitle(), getContext().getString(R.string.track_video_detail_page_title))) {
                    DownloadAdHelper.setSOURCE(getPageTitle());
                }
                // With the "isDownLoadHasPop" switch on and a login type of 1 the dialog download
                // action is used; every other case uses the plain download-with-dialog action.
                if (AbSwitchManager.getInstance().isSwitchOn("isDownLoadHasPop") && AccountManager.getInstance2().getLoginType() == 1) {
                    new DownloadDialogAction().download(getContext(), itemData, trackBundle, false, false);
                } else {
                    new DownloadAction().downloadWithDialog(getContext(), itemData, trackBundle, false, false);
                }
            }
            // Like clicks flip the like state: the observer hub is told the opposite of the
            // current isLiked value.
            if (clickView.getId() == idRegistry.idForClass(BasicLike.class)
                    || clickView.getId() == idRegistry.idForClass(BaseLikeGuide.class)) {
                if (clickView instanceof BasicLike) {
                    BasicLike like = (BasicLike) clickView;
                    // A BasicLike that is busy, already liked and reports the like as not allowed
                    // ignores the click, so a repeated tap during a pending change does nothing.
                    if (!like.isLikeAllowed(itemData.getFeedModel().isLiked()) && like.isBusy() && itemData.getFeedModel().isLiked()) {
                        return;
                    }
                }
                if (itemData.getFeedModel().isOffline() && !itemData.getFeedModel().isLocal() && !NetworkUtils.isNetworkConnected(clickView.getContext())) {
                    com.lanrenex.toolkits.android.toast.ToastUtils.showTip(clickView.getContext(), R.string.offline_not_network_hint);
                    return;
                }
                // A not-logged-in user liking an item gets a tip toast, but the like notification
                // below still runs.
                if (!itemData.getFeedModel().isLiked()) {
                    if (!LoginHelper.isLoggedIn(getContext())) {
                        ToastUtils.showTipToast(getContext(), getContext().getString(R.string.feed_like_back));
                    }
                }
                eventName = getContext().getString(R.string.track_element_like);
                // For example, an item that is currently liked sends false to notifyLikeWithExtra
                // and tracks the unlike remark.
                if (itemData.getFeedModel().isLiked()) {
                    remark = getContext().getString(R.string.track_element_unlike);
                    MediaObserverHub.getInstance().notifyLikeWithExtra(false, itemData);
                } else {
                    remark = getContext().getString(R.string.track_element_like);
                    MediaObserverHub.getInstance().notifyLikeWithExtra(true, itemData);
                }
                if (!StringUtils.equals(getPageTitle(), getContext().getString(R.string.track_video_detail_page_title))) {
                    remark += getContext().getString(R.string.track_remarks_simply_like);
                }
            }
            // Plain view ids are dispatched here; some of them may also have matched a registry id
            // above, and then both handlers run.
            switch (clickView.getId()) {
                case R.id.tv_guide_like:
                case R.id.tvSimplyLikeParent:
                case R.id.v_fav:
                case R.id.iv_like:
                case R.id.likeText:
                case R.id.like: {
                    int id = clickView.getId();
                    // Only these three ids show the login tip; the other like ids skip it.
                    if ((id == R.id.tvSimplyLikeParent || id == R.id.iv_like || id == R.id.tv_guide_like)
                            && !itemData.getFeedModel().isLiked() && !LoginHelper.isLoggedIn(getContext())) {
                        ToastUtils.showTipToast(getContext(), getContext().getString(R.string.feed_like_back));
                    }
                    eventName = getContext().getString(R.string.track_element_like);
                    if (itemData.getFeedModel().isLiked()) {
                        remark = getContext().getString(R.string.track_element_unlike);
                        MediaObserverHub.getInstance().notifyLikeWithExtra(false, itemData);
                    } else {
                        remark = getContext().getString(R.string.track_element_like);
                        MediaObserverHub.getInstance().notifyLikeWithExtra(true, itemData);
                    }
                    // A HatesLike in the cell sends its own tracking event with the hates page
                    // title and clears eventName, so the shared event at the end is not sent.
                    if (clickView.getId() == R.id.tvSimplyLikeParent) {
                        if (clickView instanceof HatesLike) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("page_title", getContext().getString(R.string.track_element_name_hates_background));
                            params.put("music_code", itemData.getFeedModel().getCode());
                            params.put("channel", trackBundle.getFullChannel());
                            params.put("remarks", getContext().getString(itemData.getFeedModel().isLiked() ? R.string.track_element_like : R.string.track_element_unlike));
                            TrackHelper.trackElementWithParams(getContext().getString(R.string.track_element_like), params);
                            eventName = "";
                        } else {
                            remark += getContext().getString(R.string.track_remarks_simply_like);
                        }
                    }
                    // Any HatesLike also clears the remark, whatever its id.
                    if (clickView instanceof HatesLike) {
                        remark = "";
                    }

                    // Triggers the favorite payload bind so only the like-related part of the row
                    // refreshes.
                    notifyItemChanged(position, favoritePayload);
                    break;
                }
                case R.id.commentText: {
                    // The current feed is compared by reference; when it is not this exact object,
                    // the feed is opened as a playlist from this row before the comment page
                    // opens.
                    eventName = getContext().getString(R.string.track_element_feed_item_comment);

                    if (PlayerFacade.getInstance().getCurrentFeed() != data) {
                        playFromPosition(position);
                    }
                    openMediaDetail(position, false, true);
                    remark = "";
                    break;
                }
                case R.id.tvSimplyCacheDelParent:
                    // Needs an Activity context, since the deleter takes the context cast to
                    // Activity.
                    new FeedMusicDeleter(this).showDeleteDialog((Activity) getContext(), position, itemData, trackBundle);
                    break;
                case R.id.tvSimplyCachedSetRingParent:
                    // Hands the item to AlarmReportAction.reportMusic with no tracking event.
                    new AlarmReportAction().reportMusic(getContext(), itemData);
                    break;
                case R.id.tv_lrc:
                    // Opens the detail page with lyrics preselected.
                    eventName = getContext().getString(R.string.track_remark_feed_item_lrc);
                    openMediaDetail(position, true, false);
                    break;
                case R.id.feedLrcView:
                    eventName = getContext().getString(R.string.track_element_lrc_click);
                    // Shows lyrics in a bottom sheet on the current page instead of opening the
                    // detail page.
                    showLyricsSheet(clickView, itemData);
                    break;
                case R.id.download:
                case R.id.downloadText:
                case R.id.tvSimplyCacheMusicParent:
                case R.id.iv_download:
                    // Same download flow as the BasicDownload branch but without the offline
                    // check; only tvSimplyCacheMusicParent sets the simple-cell remark.
                    eventName = getContext().getString(R.string.track_element_feed_item_cached_music);
                    remark = clickView.getId() == R.id.tvSimplyCacheMusicParent ? getContext().getString(R.string.track_remarks_simply) : remark;
                    DownloadAdHelper.setSOURCE(getContext().getString(R.string.track_download_remark_home));
                    TrackHelper.trackPageElement(getContext().getString(R.string.track_download_dialog_bg), getContext().getString(R.string.track_download_dialog_title), getContext().getString(R.string.track_download_remark_home));
                    if (AbSwitchManager.getInstance().isSwitchOn("isDownLoadHasPop") && AccountManager.getInstance2().getLoginType() == 1) {
                        new DownloadDialogAction().download(getContext(), itemData, trackBundle, false, false);
                    } else {
                        new DownloadAction().downloadWithDialog(getContext(), itemData, trackBundle, false, false);
                    }
                    break;
                case R.id.v_set_phone_ring:
                    // Items whose source is "kuyinyue" open the color-ring page built from their
                    // ring URL; others download the audio as a ringtone and track the result in
                    // the callback.
                    if (StringUtils.equals(itemData.getFeedModel().getItemSource(), "kuyinyue")) {
                        eventName = getContext().getString(R.string.track_element_color_ring);
                        ColorRingUtils.openColorRing(getContext(), ColorRingUtils.buildColorRingUrl(itemData.getFeedModel().getKuyinyueUrl()));
                    } else {
                        // Tracking happens asynchronously when the download callback fires, not
                        // with the shared event at the end.
                        RingtoneHelper.downloadRingtone(getContext(), itemData.getFeedModel().getUrl(), (aBoolean) -> {
                            trackSetRing(itemData, aBoolean);
                        });
                    }
                    break;
                case R.id.tvSimplySetRingParent:
                    // Always opens the color-ring page, without checking the item source as
                    // v_set_phone_ring does.
                    eventName = getContext().getString(R.string.track_element_color_ring);
                    remark = getContext().getString(R.string.track_remarks_simply);
                    ColorRingUtils.openColorRing(getContext(), ColorRingUtils.buildColorRingUrl(itemData.getFeedModel().getKuyinyueUrl()));
                    break;
                case R.id.tvSimplyShareParent:
                    eventName = getContext().getString(R.string.track_element_more);
                    // Shares straight to WeChat Moments through FeedShareAction; needs an Activity
                    // context.
                    new FeedShareAction().share((Activity) getContext(), SHARE_MEDIA.WEIXIN_CIRCLE, itemData);
                    break;
                case R.id.reward:
                    eventName = getContext().getString(R.string.track_element_reward);
                    new MusicRewardAction().handleRewardClick(getContext(), itemData, trackBundle);
                    break;
                case R.id.iv_audition_add_playlist: {
                    // Adds the item to the current playlist without switching to it; fails with a
                    // toast when no playlist exists.
                    SourceSlot sourceSlot = getItems().get(position);
                    if (sourceSlot == null
                            || sourceSlot.getSource() == null) {
                        return;
                    }
                    // Checking for a current playlist first keeps the add from running with
                    // nowhere to go.
                    if (PlayListController.getInstance().getCurrentPlayList() == null) {
                        ToastUtils.showTipToast(getContext(), getContext().getString(R.string.toast_add_fail_no_playlist));
                        return;
                    }
                    PlayListController.getInstance().addAndPlay(getChannel(), sourceSlot, false, getShowSource(), getJumpUrl());
                    ToastUtils.showTipToast(getContext(), getContext().getString(R.string.toast_added_playlist_next_play));
                    break;
                }
                case R.id.tv_listen_whole_song: {
                    // Passes true to addAndPlay, unlike the add-to-playlist case above, and needs
                    // no existing playlist.
                    SourceSlot sourceSlot = getItems().get(position);
                    if (sourceSlot == null
                            || sourceSlot.getSource() == null) {
                        return;
                    }
                    PlayListController.getInstance().addAndPlay(getChannel(), sourceSlot, true, getShowSource(), getJumpUrl());
                    ToastUtils.showTipToast(getContext(), getContext().getString(R.string.start_play_whole_song));
                    break;
                }
                case R.id.mv: {
                    // The remark tells gallery items, which have a non-empty gallery URL, apart
                    // from video items.
                    eventName = getContext().getString(R.string.track_element_feed_item_detail);
                    remark = StringUtils.isNotEmpty(itemData.getFeedModel().getGalleryUrls()) ? getContext().getString(R.string.track_remark_feed_item_gallery) : getContext().getString(R.string.track_remark_feed_item_video);
                    openVideoDetail(position);
                    break;
                }
                case R.id.iv_more:
                case R.id.more:
                case R.id.ivSimplyPlayRight:
                case R.id.ivSimplyNormalRight: {
                    // Expired items get the expired handling instead of the more dialog.
                    if (handleExpiredTrack(position, itemData)) {
                        return;
                    }
                    new MusicMoreAction(this, trackBundle).showMoreDialog(itemData, position);
                    break;
                }
                case R.id.sure:
                case R.id.clWorksHeader: {
                    // The publish source id is set before routing so the publish flow opened by
                    // "/dialog/tools" reads it.
                    PublishTrackUtils.setPublishSourceId(PublishTrackUtils.LOAD_TYPE_FIRST);
                    RouteBuilder builder = new RouteBuilder(getContext(), "/dialog/tools");
                    UrlRouter.route(builder);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("page_title", getPageTitle());
                    TrackHelper.trackElementWithParams(getContext().getString(R.string.track_element_first_post_music), params);
                    PublishTrackUtils.setLastPublishEntry(getContext().getString(R.string.track_channel_publish_from_profile));
                    break;
                }
                case R.id.tvProfileSend: {

                    // Same routing as the case above, but tracked as a profile-center publish
                    // element with no extra params.
                    PublishTrackUtils.setPublishSourceId(PublishTrackUtils.LOAD_TYPE_FIRST);

                    RouteBuilder builder = new RouteBuilder(getContext(), "/dialog/tools");
                    UrlRouter.route(builder);
                    TrackHelper.trackPageElement(AppContext2.getAppContext().getString(R.string.track_element_publish_next), AppContext2.getAppContext().getString(R.string.track_page_profile_center), "");
                    PublishTrackUtils.setLastPublishEntry(getContext().getString(R.string.track_channel_publish_from_profile));
                    break;
                }
                case R.id.tvQualityWork: {
                    // Opens the link from HighQualityWork through UrlRouter and tracks it with the
                    // page title.
                    UrlRouter.open(getContext(), HighQualityWork.INSTANCE.getWorkLink());
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("page_title", getPageTitle());
                    TrackHelper.trackElementWithParams(getContext().getString(R.string.track_element_quality_work), params);
                    break;
                }
                case R.id.tvFollow: {
                    // A login type other than 1 sends the user to the login route and returns
                    // before any follow change or tracking.
                    if (AccountManager.getInstance2().getLoginType() != 1) {
                        if (getContext() == null) {
                            return;
                        }
                        UrlRouter.route(new RouteBuilder(getContext(), "/login"));
                        return;
                    }
                    // Only a user not yet followed is followed here; an already-followed user
                    // still gets the follow payload rebind below.
                    if (!MediaPool.getInstance().isUserFollowed(itemData.getFeedModel().getUserID())) {
                        TrackHelper.trackFeedBundleElementClick(
                                getContext().getString(R.string.track_follow),
                                getContext().getString(R.string.track_follow),
                                trackBundle,
                                itemData);
                        MediaObserverHub.getInstance().updateFollow(true, itemData.getFeedModel().getUserID());
                        com.lanrenex.toolkits.android.toast.ToastUtils.showTip(getContext(), R.string.follow_success);
                    }
                    // Requests a partial rebind with the follow payload for this row.
                    notifyItemChanged(position, followPayload);
                    break;
                }
                case R.id.tvLabel:
                    // When isCurrentlyPlaying holds (same song, done or paused), the label opens
                    // its music category; otherwise the label click behaves like a row click and
                    // starts playback.
                    if (isCurrentlyPlaying(itemData)) {
                        Intent intent = MusicCategoryActivity.newIntent(getContext(), itemData.getFeedModel().getLabel(), itemData.getFeedModel().getLabel(), CategoryFragment.TAG_KEY);
                        getContext().startActivity(intent);
                        break;
                    }
                    onItemClick(clickView, data, position);
                    break;
                case R.id.item_gdt_feed_close:
                case R.id.item_tt_feed_close: {
                    // Ad close buttons drop the row and redraw the full list.
                    removeAndRefresh(position);
                }
                break;
                case R.id.tvSimplySimilarParent:
                case R.id.playMoreLikeThis: {
                    // Draft-box items cannot use the similar-songs feature; the toast return also
                    // skips tracking.
                    if (itemData.getFeedModel().isDraftBox()) {
                        ToastUtils.showTipToast(getContext(), getContext().getString(R.string.local_publish_music_operation));
                        return;
                    }
                    eventName = getContext().getString(R.string.play_more_like_this_title);
                    remark = clickView.getId() == R.id.tvSimplySimilarParent ? getContext().getString(R.string.track_remarks_simply) : remark;
                    MusicRelateRoute.open(getContext(), itemData.getFeedModel());
                }
                break;
                case R.id.similarBg: {
                    // The view's tag holds the code to play; with no tag the click does nothing
                    // and is not tracked.
                    String tag = (String) clickView.getTag();
                    if (StringUtils.isEmpty(tag)) {
                        break;
                    }
                    eventName = getContext().getString(R.string.track_element_feed_type_a_relate_click);
                    remark = clickView.getId() == R.id.tvSimplySimilarParent ? getContext().getString(R.string.track_remarks_simply) : tag;
                    String title = getContext().getString(R.string.play_more_like_this_title);
                    String pageTitle = getContext().getString(R.string.play_more_like_this);
                    String channel = itemData.getFeedModel().getCode();
                    // 最多取 20 个相关歌曲 code，逗号分隔
                    StringBuilder codes = new StringBuilder();
                    // Collects up to 20 related codes. For example, three related items a, b and c
                    // give "a,b,c," and the trailing comma is removed below to leave "a,b,c".
                    if (itemData.getExtra() != null && ListUtils.isNotEmpty(itemData.getExtra().getRelativeMusic())) {
                        Iterator<Pair<String, String>> iterator = itemData.getExtra().getRelativeMusic().iterator();
                        int count = 0;
                        while (iterator.hasNext() && count < 20) {
                            codes.append(iterator.next().first);
                            codes.append(",");
                            count++;
                        }
                    }
                    // Only trims when at least one code was added, so an empty list passes an
                    // empty string.
                    if (codes.length() > 0) {
                        codes.deleteCharAt(codes.length() - 1);
                    }
                    // Opens a feed built from the collected codes, using the item's own code as
                    // the channel and the tag as the code to play first.
                    new RouteBuilder(getContext(), "/feedByCodes")
                            .withParam("title", title)
                            .withParam("pageTitle", pageTitle)
                            .withParam("channel", channel)
                            .withParam("musicCodes", codes.toString())
                            .withParam("playCode", tag)
                            .navigate();
                    break;
                }
                case R.id.ivAvatarCircle:
                    // Sets the avatar event and falls through to the profile launch; a click on
                    // rlUser alone opens the profile without a tracking event.
                    eventName = getContext().getString(R.string.track_element_feed_item_avatar);
                case R.id.rlUser: {
                    ProfileDetailActivity.startActivity(getContext(), itemData.getFeedModel().getUserID());
                }
                break;
                case R.id.tv_current:
                case R.id.ivSimplyCover:
                case R.id.tvSimplyNormalTitle:
                case R.id.tvSimplyHot:
                case R.id.flRecommendSpace:
                case R.id.tvSimplyType:
                case R.id.tvSimplyLabel:
                case R.id.tvSimplySongName:
                case R.id.tvSimplyNewWork:
                case R.id.clDetailParent:
                case R.id.ivSimplyCacheRight: {
                    // A done or paused current song opens its detail page instead of restarting;
                    // cached-list items that are not local return without doing anything.
                    if (isCurrentlyPlaying(itemData)) {
                        if (!itemData.getFeedModel().isLocal() && itemData.getFeedModel().isFromCachedList()) {
                            return;
                        }
                        eventName = getContext().getString(R.string.track_element_feed_item_detail);
                        remark = getContext().getString(R.string.track_remarks_simply);
                        openVideoDetail(position);
                        break;
                    }
                    // Otherwise the row is played first, then the detail page may also open.
                    onItemClick(clickView, itemData, position);

                    // Detail channels always open the detail page after playing, and the return
                    // skips the shared tracking at the end.
                    if (FeedDetailHelper.Channels.isDetailChannel(getChannel())) {
                        openVideoDetail(position);
                        return;
                    }
                    // With the detail config enabled, local items and items not from the cached
                    // list open the detail page, except on the relate-detail channel; cached
                    // remote items return without tracking.
                    if (FeedDetailConfig.INSTANCE.isEnabled()) {
                        if (itemData.getFeedModel().isLocal() || !itemData.getFeedModel().isFromCachedList()) {
                            if (StringUtils.equals(getChannel(), getContext().getString(R.string.track_channel_detail_relate))) {
                                return;
                            }
                            openVideoDetail(position);
                        } else {
                            return;
                        }
                    }
                    break;
                }
                case R.id.dislikeBottom:
                    // A HatesHate view tracks its own event on the hates page and clears
                    // eventName; other views track through the shared event with the
                    // play-state-card remark.
                    if (clickView instanceof HatesHate) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("page_title", getContext().getString(R.string.track_element_name_hates_background));
                        params.put("channel", trackBundle.getFullChannel());
                        params.put("music_code", itemData.getFeedModel().getCode());
                        TrackHelper.trackElementWithParams(getContext().getString(R.string.track_remarks_dislike_bottom), params);
                        eventName = "";
                    } else {
                        eventName = getContext().getString(R.string.track_remarks_dislike_bottom);
                        remark = getContext().getString(R.string.track_remarks_play_state_card);
                    }

                    // The hate action is broadcast with the full channel and the item so listeners
                    // elsewhere can remove or record it.
                    LiveMirror.getInstance().post("hate_action", new Pair<>(trackBundle.getFullChannel(), itemData));
                    break;
                case R.id.dismiss: {
                    // The slot is removed and the row animated out before FeedGroupingHelper is
                    // told, so the helper sees the list without it and receives the removed slot
                    // with its old position.
                    SourceSlot slot = getItems().remove(position);
                    notifyItemRemoved(position);
                    FeedGroupingHelper.INSTANCE.onItemRemove(this, slot, position);
                    break;
                }
                case R.id.clRedpacket:
                    // A full rebind of this row, with no payload.
                    notifyItemChanged(position);
                    break;
                default:
                    break;
            }

            // Branches that left eventName empty, or that returned early, produce no shared
            // tracking event.
            if (StringUtils.isNotEmpty(eventName)) {
                TrackHelper.trackFeedBundleElementClick(eventName, remark, trackBundle, itemData);
            }
        }
    }

    @Override
    protected void onItemClick(View itemView, MultiValue data, int position) {
        // Playback handling runs first; the page-specific side effects below run afterwards
        // whether or not playback started.
        handleItemClick(itemView, data, position);
        // On the home page every row click also asks FeedRefreshHelper to refresh the home feed.
        if (StringUtils.equals(getPageTitle(), getContext().getString(R.string.track_home_page_title))) {
            FeedRefreshHelper.INSTANCE.refreshHome();
        }
        if (StringUtils.equals(getPageTitle(), getContext().getString(R.string.track_download_page_mine_v2))) {
            TrackHelper.trackPageElement(getContext().getString(R.string.track_download_manager_dj), getContext().getString(R.string.track_download_manager), "");
        }
    }

    public void refreshFeed() {
        // Does nothing when the adapter was built without a FeedHolderFactory.
        FeedHelper controller = getFeedController();
        if (controller != null) {
            controller.refresh();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The track bundle is given to the holder before the base bind, so holders that track
        // during binding already have it.
        if (holder instanceof SimplyFeedHolder) {
            ((SimplyFeedHolder) holder).setTrackBundle(trackBundle);
        } else if (holder instanceof GroupingHolder) {
            ((GroupingHolder) holder).bindTrackInfo(trackBundle);
        } else if (holder instanceof GroupingCardHolder) {
            ((GroupingCardHolder) holder).bindTrackInfo(trackBundle);
        } else if (holder instanceof BaseFeedCard) {
            ((BaseFeedCard) holder).bindTrackInfo(trackBundle);
        }
        // The base bind runs between the two holder-specific passes.
        super.onBindViewHolder(holder, position);
        new StringBuilder().append("onBindViewHolder: ").append(position);
        // Music feed holders also get the current resumed state, so a holder bound while the page
        // is paused starts paused. These holders and NavigationViewHolder are cast to
        // HolderLifecycle, so they must implement it.
        if (holder instanceof BaseMusicFeedHolder) {
            ((BaseMusicFeedHolder) holder).setTrackBundle(trackBundle);
            // Uses the flag last set by onPauseHolders or onResumeHolders.
            if (resumed) {
                ((HolderLifecycle) holder).onResume();
            } else {
                ((HolderLifecycle) holder).onPause();
            }
        } else if (holder instanceof FeedSongListHolder) {
            ((FeedSongListHolder) holder).setTrackBundle(trackBundle);
        } else if (holder instanceof NavigationViewHolder) {
            if (resumed) {
                ((HolderLifecycle) holder).onResume();
            } else {
                ((HolderLifecycle) holder).onPause();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind.
        if (ListUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
            return;
        }
        // Only these holder types take partial binds; any other type gets a full bind even when
        // payloads are present.
        if (holder instanceof MusicFeedHolder
                || holder instanceof BaseMusicFeedHolder
                || holder instanceof SimplyFeedHolder
                || holder instanceof SimpleFeedAdHolder
                || holder instanceof GroupingHolder
                || holder instanceof GroupingCardHolder) {
            if (holder instanceof MusicFeedHolder) {
                MusicFeedHolder feedHolder = (MusicFeedHolder) holder;
                // Unknown payload strings and non-string payloads are ignored, so the row keeps
                // its current views.
                for (Object p : payloads) {
                    if (p instanceof String) {
                        switch ((String) p) {
                            case favoritePayload:
                                feedHolder.refreshLikeState();
                                break;
                        }
                    }
                }
            } else if (holder instanceof BaseMusicFeedHolder) {
                BaseMusicFeedHolder feedHolder = (BaseMusicFeedHolder) holder;
                for (Object p : payloads) {
                    if (p instanceof String) {
                        switch ((String) p) {
                            case favoritePayload:
                                feedHolder.releaseView();
                                break;
                        }
                    }
                }
            } else if (holder instanceof SimplyFeedHolder) {
                SimplyFeedHolder feedHolder = (SimplyFeedHolder) holder;
                for (Object p : payloads) {
                    if (p instanceof String) {
                        switch ((String) p) {
                            case favoritePayload:
                                feedHolder.refreshDownloadState();
                                break;
                            // topPayload is handled only for SimplyFeedHolder.
                            case topPayload:
                                feedHolder.refreshFeedInfo();
                                break;
                        }
                    }
                }
            } else if (holder instanceof GroupingHolder) {
                GroupingHolder feedHolder = (GroupingHolder) holder;
                for (Object p : payloads) {
                    if (p instanceof String) {
                        switch ((String) p) {
                            case favoritePayload:
                                feedHolder.refreshLike();
                                break;
                        }
                    }
                }
            } else if (holder instanceof GroupingCardHolder) {
                GroupingCardHolder feedHolder = (GroupingCardHolder) holder;
                for (Object p : payloads) {
                    if (p instanceof String) {
                        switch ((String) p) {
                            case favoritePayload:
                                feedHolder.refreshLike();
                                break;
                        }
                    }
                }
            } else if (holder instanceof SimpleFeedAdHolder) {
                // Ad holders pass payloads to the base adapter unchanged.
                super.onBindViewHolder(holder, position, payloads);
            }
            new StringBuilder().append("onBindViewHolder payload : ").append(position);
        } else {
            // Holder types without partial-bind support fall back to a full bind.
            onBindViewHolder(holder, position);
        }
    }

    public void onNoInterestClick(View clickView, MultiValue data, int position) {
        // Removes the slot from the current playlist and its row from the feed. When none remain,
        // a delete-all broadcast is sent and setNotifyControl(false) is called.
        SourceSlot sourceSlot = getItems().get(position);
        // The playlist is updated before the row leaves the list; a remaining size of zero or less
        // means nothing is left to play.
        int size = PlayListController.getInstance().removeModelAndGetSize(sourceSlot);
        if (size <= 0) {
            LiveMirror.getInstance().post("click_play_control_del_all", true);
            PlayerFacade.getInstance().setNotifyControl(false);
        }

        // Casts the data without a type check, so this must only be called for FeedItemWrapper
        // rows.
        FeedItemWrapper feed = (FeedItemWrapper) data;
        removeItem(position);
        // The repository call runs after the row is gone, on the worker pool, so the toast shows
        // without waiting for it.
        scheduleMediaRefresh(feed.getFeedModel());
        ToastUtils.showTipToast(getContext(), getContext().getString(R.string.share_no_interest_back));
    }

    /**
     * Every recyclable holder is cast to HolderLifecycle, so all holder types the factory creates
     * must implement it.
     */
    public void onDestroyHolders() {
        for (BaseViewHolder holder : getRecyclableHolders()) {
            ((HolderLifecycle) holder).onDestroy();
        }
        // Undoes the two registrations made in the constructor.
        FeedListHelper.settings.unregister(this);
        PublishConfig.Companion.getInstance().removeListener(this);
        // Asks the feed helper to refresh as the last step of teardown.
        refreshFeed();
    }

    public void onPauseHolders() {
        // The flag is set before the loop so holders bound later also start paused.
        resumed = false;
        for (BaseViewHolder holder : getRecyclableHolders()) {
            ((HolderLifecycle) holder).onPause();
        }
    }

    public void onResumeHolders() {
        // The flag is set before the loop so holders bound later also start resumed.
        resumed = true;
        for (BaseViewHolder holder : getRecyclableHolders()) {
            ((HolderLifecycle) holder).onResume();
        }
    }

    /**
     * Forwards scroll deltas only to song-list holders, so their inner lists can react to the
     * outer scroll.
     */
    public void onScrolled(int dx, int dy) {
        for (BaseViewHolder holder : getRecyclableHolders()) {
            if (holder instanceof FeedSongListHolder) {
                ((FeedSongListHolder) holder).dispatchScroll(dx, dy);
            }
        }
    }

    /**
     * true puts the load-more footer in IDLE so more can load; false shows End.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (hasMore) {
            setLoadMoreState(LoadMoreState.IDLE);
        } else {
            setLoadMoreState(LoadMoreState.End);
        }
    }

    /**
     * 源信息传递
     */
    private static class SourceInfo {
        /**
         * Mutable pair set through setSourceInfo; both fields are null until the first call.
         */
        private String showSource;
        private String jumpUrl;

        private void assign(String showSource, String jumpUrl) {
            this.showSource = showSource;
            this.jumpUrl = jumpUrl;
        }

        static String jumpUrlOf(SourceInfo info) {
            return info.getJumpUrl();
        }

        static String showSourceOf(SourceInfo info) {
            return info.getShowSource();
        }

        /**
         * Static wrappers let the adapter reach the private members of this nested class.
         */
        static void setSourceInfo(SourceInfo info, String showSource, String jumpUrl) {
            info.assign(showSource, jumpUrl);
        }


        private String getJumpUrl() {
            return jumpUrl;
        }


        private String getShowSource() {
            return showSource;
        }


    }

    /**
     * Three independent booleans, all false until set; shareFlags holds a single instance per
     * adapter, and getShareFlags returns that same instance.
     */
    public static class FeedActionFlags {
        private boolean shareCantop;
        private boolean mineSongSheetMusic;
        private boolean shareCanDel;

        public boolean getMineSongSheetMusic() {
            return mineSongSheetMusic;
        }


        public boolean getShareCanDel() {
            return shareCanDel;
        }

        public boolean getShareCantop() {
            return shareCantop;
        }

        public void setMineSongSheetMusic(boolean mineSongSheetMusic) {
            this.mineSongSheetMusic = mineSongSheetMusic;
        }

        public void setShareCanDel(boolean shareCanDel) {
            this.shareCanDel = shareCanDel;
        }

        public void setShareCantop(boolean shareCantop) {
            this.shareCantop = shareCantop;
        }

    }
}
