/*
 * Adapter for one play list in the play control panel, chosen by listIndex in PlayListController,
 * where index 0 gets current-list rows and title. getItemViewType sorts SourceSlot items into
 * more, ad-like, unavailable, current and other rows for PlayControlViewFactory. Holders report
 * clicks back, and they arrive in onChildClick for buttons and onItemClick for whole rows. Those
 * handlers change shared playlist state through PlayListController and MediaObserverHub, post
 * LiveMirror events and send tracking events. detailMode stops deletes and row taps from changing
 * playback directly and switches the tracking page to the music detail page.
 */
package com.albevo.player.widget.history;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import app.model.MultiValue;
import app.model.SourceSlot;

import app.color.ResourceUtilsKt;
import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.followlisten.helper.FollowRoomSongHelper;
import com.albevo.player.v2.ui.modules.newdetail.action.ShareAction2;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.Toaster;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import util.ListUtils;
import util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PlayControlListAdapter extends MultiTypeAdapter {

    /**
     * Position of this list in PlayListController, used with getPlayListAt; 0 also selects
     * current-style rows and title.
     */
    private int listIndex;
    private int totalCount;

    /**
     * When true, deletions and row taps do not jump or restart the player, and tracking uses the
     * music detail page title.
     */
    private boolean detailMode;

    public PlayControlListAdapter(Context context, ViewHolderFactory viewHolderFactory, int totalCount, int listIndex, boolean detailMode) {
        super(context, viewHolderFactory);
        this.listIndex = listIndex;
        this.totalCount = totalCount;
        this.detailMode = detailMode;
    }


    /**
     * Returns true and shows a toast only for an expired song, so callers stop the action. Reason
     * 2 picks music_expire_valid_tip and every other reason uses the generic expire text; a null
     * wrapper or a song that has not expired returns false with no toast.
     */
    private boolean showExpireTip(FeedItemWrapper model) {
        if (model == null || !model.getFeedModel().isExpire()) {
            return false;
        }
        int expireReason = model.getFeedModel().getExpireReason();
        String msg = getContext().getString(R.string.music_expire_tip);
        switch (expireReason) {
            case 2: {
                msg = getContext().getString(R.string.music_expire_valid_tip);
            }
            break;
            default:
                break;
        }
        Toaster.show(getContext(), msg);
        return true;
    }

    /**
     * Removes the row at position from the shared play list and from this adapter, then posts
     * events. Tracking happens only when itemTitle is non-null, so the not-like path passes null
     * to delete without tracking.
     */
    private void deleteItem(View view, MultiValue model, int position, String itemTitle) {
        if (!ListUtils.isValidIndex(getItems(), position)) {
            return;
        }
        // Page title, channel and current slot are read before removal, because removeFromPlayList
        // can change the current song and the tracking below uses the earlier values.
        MusicQueue playList = PlayListController.getInstance().getCurrentPlayList();
        String pageTitle = playList.getPageTitle();
        String channel = playList.getChannel();
        SourceSlot currentSlot = playList.getCurrentModel();
        SourceSlot deleteSlot = (SourceSlot) getItems().get(position);

        // left is the count remaining after removal; zero or less means the list is now empty.
        int left = PlayListController.getInstance().removeFromPlayList(deleteSlot);
        if (!detailMode) {
            // With nothing left, player notification control is switched off instead of playing
            // anything.
            if (left <= 0) {
                PlayerFacade.getInstance().setNotifyControl(false);
            } else {
                // the current song changed because of the removal, so the new one is played
                SourceSlot nextSlot = PlayListController.getInstance().getCurrentPlayList().getCurrentModel();
                // Playback restarts only when the current slot reference changed and the new one
                // wraps a FeedItemWrapper; deleting a row that is not playing leaves the same
                // object current, so nothing restarts.
                if (currentSlot != nextSlot && nextSlot != null && nextSlot.getSource() instanceof FeedItemWrapper) {
                    PlayerFacade.getInstance().play((FeedItemWrapper) nextSlot.getSource());
                }
            }
        }
        // The local list shrinks after the controller call, and notifyDataSetChanged rebinds every
        // row so the position-based playing highlight in the holders follows the shifted
        // positions.
        getItems().remove(position);
        notifyDataSetChanged();
        // An emptied list posts a delete-all event; otherwise the removed position is posted,
        // along with the removed slot when there is one.
        if (left <= 0) {
            LiveMirror.getInstance().post("click_play_control_del_all", true);
        } else {
            LiveMirror.getInstance().post("click_play_control_del_one", position);
            if (deleteSlot != null) {
                LiveMirror.getInstance().post("detailDeleteOne", deleteSlot);
            }
        }
        if (itemTitle != null) {
            // The model is cast to FeedItemWrapper, so tracking treats the deleted row as a song
            // row.
            FeedItemWrapper feedItemWrapper = (FeedItemWrapper) model;
            PlayListController.getInstance().getPlayListAt(listIndex);
            Map<String, Object> properties = new HashMap<>();
            properties.put("channel", channel);
            TrackHelper.trackElementClickWithExtras(resolveTrackPage(pageTitle), itemTitle, "", feedItemWrapper, properties);
        }
    }

    /**
     * Dispatches a holder button click by view id after the base class has handled it.
     */
    @Override
    protected void onChildClick(View view, MultiValue model, int position) {
        super.onChildClick(view, model, position);
        int id = view.getId();
        if (id == R.id.v_like) {
            FeedItemWrapper feedModelExtra = (FeedItemWrapper) model;
            // Draft-box items cannot be liked: the user gets a toast and nothing changes.
            if (feedModelExtra.getFeedModel().isDraftBox()) {
                Toaster.showRes(getContext(), R.string.local_publish_music_operation);
                return;
            }
            String trackActionTitle;
            // The like flag toggles in place on the shared model, and MediaObserverHub is then
            // notified so other views can follow the change.
            if (feedModelExtra.getFeedModel().isLiked()) {
                feedModelExtra.getFeedModel().setLiked(false);
                MediaObserverHub.getInstance().notifyLikeWithExtra(false, feedModelExtra);
                trackActionTitle = getContext().getResources().getString(R.string.track_player_unlike);
            } else {
                feedModelExtra.getFeedModel().setLiked(true);
                MediaObserverHub.getInstance().notifyLikeWithExtra(true, feedModelExtra);
                trackActionTitle = getContext().getResources().getString(R.string.track_player_action_like);
            }
            // Like tracking reads the channel and page title of this adapter's list, not of the
            // playing one.
            MusicQueue personalMusicList = PlayListController.getInstance().getPlayListAt(listIndex);
            Map<String, Object> properties = new HashMap<>();
            properties.put("channel", personalMusicList.getChannel());
            TrackHelper.trackElementClickWithExtras(
                    resolveTrackPage(personalMusicList.getPageTitle()),
                    getContext().getResources().getString(R.string.track_element_player_list_like), trackActionTitle, feedModelExtra, properties);
        } else if (id == R.id.iv_delete) {
            deleteItem(view, model, position, getContext().getResources().getString(R.string.track_element_player_list_remove));
        } else if (id == R.id.moreRecord) {
            // The more row opens the recent page, tracks with a title built from the list index
            // and playable count, and posts a close request.
            UrlRouter.route(new RouteBuilder(getContext(), "/recent"));
            MusicQueue playList = PlayListController.getInstance().getPlayListAt(listIndex);
            String pageTitle = getContext().getString(R.string.track_title_history_list);
            String itemTitle = buildListTitle(listIndex, playList);

            TrackHelper.trackElementClickWithExtras(resolveTrackPage(pageTitle),
                    getContext().getResources().getString(R.string.track_element_player_list_more),
                    itemTitle, null, null);

            LiveMirror.getInstance().post("click_play_control_need_close", true);
        } else if (id == R.id.v_share) {
            // Sharing stops, in this order, for a null item, an expired song (with its toast) and
            // a draft-box item.
            FeedItemWrapper feedModelExtra = (FeedItemWrapper) model;
            if (feedModelExtra == null) {
                return;
            }
            if (showExpireTip(feedModelExtra)) {
                return;
            }
            if (feedModelExtra.getFeedModel().isDraftBox()) {
                Toaster.showRes(getContext(), R.string.local_publish_music_operation);
                return;
            }
            // Share tracking uses the channel and page of the queue that is playing now.
            TrackInfo trackInfo = new TrackInfo();
            MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
            trackInfo.setChannel(currentPlayList.getChannel());
            trackInfo.setPageTitle(resolveTrackPage(currentPlayList.getPageTitle()));
            new ShareAction2().onShareClick(view, feedModelExtra, trackInfo);
            LiveMirror.getInstance().post("click_play_control_need_close", true);
        } else if (id == R.id.v_not_like) {
            // Not-like reports the dislike first, then removes the row; the null title skips
            // delete tracking.
            if (model instanceof FeedItemWrapper) {
                reportNotLike((FeedItemWrapper) model);
                deleteItem(view, model, position, null);
            }
        }
    }

    /**
     * Handles a tap on a whole song row: it settles the tracking action, refuses missing local
     * files, and plays the item, showing a confirmation dialog first while a room is being
     * followed.
     */
    @Override
    protected void onItemClick(View view, MultiValue model, int position) {
        super.onItemClick(view, model, position);
        MusicQueue currentMusicList = PlayListController.getInstance().getCurrentPlayList();
        MusicQueue personalMusicList = PlayListController.getInstance().getPlayListAt(listIndex);
        // Lists are compared by refresh id to tell whether the tapped row belongs to the queue
        // that is playing.
        boolean isSameList = StringUtils.equals(currentMusicList.getRefreshId(), personalMusicList.getRefreshId());
        String trackActionTitle;
        boolean needsTrack;
        // Tapping the playing row of the playing list gets the pause title with tracking off when
        // the song's status is done; every other tap gets the play title with tracking on.
        if (isSameList && currentMusicList.getPlayIndex() == position && currentMusicList.getCurrentModel() != null) {
            FeedItemWrapper feedItemWrapper = (FeedItemWrapper) currentMusicList.getCurrentModel().getSource();
            if (feedItemWrapper.getFeedModel().isStatusDone()) {
                needsTrack = false;
                trackActionTitle = getContext().getResources().getString(R.string.track_player_action_pause);
            } else {
                trackActionTitle = getContext().getResources().getString(R.string.track_player_action_play);
                needsTrack = true;
            }
        } else {
            trackActionTitle = getContext().getResources().getString(R.string.track_player_action_play);
            needsTrack = true;
        }
        FeedItemWrapper feedModelExtra = (FeedItemWrapper) model;
        // A local song whose file is gone only shows a toast; nothing plays and nothing is
        // tracked.
        if (feedModelExtra.getFeedModel().isLocalFileMissing()) {
            com.albevo.player.v2.utils.ToastUtils.showTipToast(getContext(), getContext().getString(R.string.local_music_not_exists));
            return;
        }
        // Copies for the anonymous callback, which can only capture effectively final locals, and
        // both values are assigned in branches above.
        boolean finalNeedsTrack = needsTrack;
        String finalTrackTitle = trackActionTitle;
        // while following a room, the user has to confirm leaving it before another song is played
        if (FollowRoomSongHelper.Companion.getInstance().isFollowPlaying()) {
            FollowRoomSongHelper.Companion.getInstance().showExitPayingDialog(getContext(), new FollowRoomSongHelper.ExitCallback() {
                @Override
                public void onConfirm() {
                    // On confirm the item plays, with the follow-room-exit remark appended to the
                    // action title.
                    playListItem(
                            position, personalMusicList, currentMusicList, finalNeedsTrack,
                            feedModelExtra, finalTrackTitle, AppContext2.get().getString(R.string.track_remark_follow_room_exit)
                    );
                }

                @Override
                public void onCancel() {
                    // Cancelling plays nothing but still tracks the attempted play with the cancel
                    // remark, if tracking was due.
                    if (finalNeedsTrack) {
                        Map<String, Object> properties = new HashMap<>();
                        properties.put("channel", feedModelExtra.getExtra().getChannel());
                        TrackHelper.trackElementClickWithExtras(resolveTrackPage(personalMusicList.getPageTitle()),
                                getContext().getResources().getString(R.string.track_element_player_list_clike),
                                finalTrackTitle + AppContext2.get().getString(R.string.track_remark_follow_room_exit_cancel)
                                , feedModelExtra, properties);
                    }
                }
            });
        } else {
            // Without room following, the item plays directly with no extra remark.
            playListItem(position, personalMusicList, currentMusicList, needsTrack, feedModelExtra, trackActionTitle, "");
        }
    }

    /**
     * Posts hate_action with the item's channel and wrapper, then tracks not-like against the
     * history list page title whatever detailMode is.
     */
    private void reportNotLike(FeedItemWrapper model) {
        String channel = model.getExtra().getChannel();
        LiveMirror.getInstance().post("hate_action", new Pair<>(channel, model));
        Map<String, Object> properties = new HashMap<>();
        properties.put("channel", channel);
        TrackHelper.trackElementClickWithExtras(getContext().getString(R.string.track_title_history_list),
                ResourceUtilsKt.getStringRes(R.string.track_element_player_not_like),
                "", model, properties);
    }

    /**
     * Outside detailMode and with a valid position, jumpToModel receives the list's refresh id,
     * the position and the slot; in detailMode only the events and tracking below run.
     */
    private void playListItem(int position, MusicQueue personalMusicList, MusicQueue currentMusicList, boolean needsTrack, FeedItemWrapper feedModelExtra, String trackActionTitle, String followActionExtra) {
        if (!detailMode && ListUtils.isValidIndex(getItems(), position)) {
            PlayListController.getInstance().jumpToModel(personalMusicList.getRefreshId(), position, (SourceSlot) getItems().get(position));
        }
        // Tapping in another list posts the list index with the position and the new refresh id;
        // tapping in the same list posts only the position.
        if (!StringUtils.equals(currentMusicList.getRefreshId(), personalMusicList.getRefreshId())) {
            LiveMirror.getInstance().post("click_play_control_other_list", new Pair<>(listIndex, position));
            LiveMirror.getInstance().post("view_stream_change_list", personalMusicList.getRefreshId());
        } else {
            LiveMirror.getInstance().post("click_play_control_list_item", position);
        }
        String pageTitle = detailMode ? AppContext2.get().getString(R.string.track_page_music_detail) : personalMusicList.getPageTitle();
        if (needsTrack) {
            Map<String, Object> properties = new HashMap<>();
            FeedItemWrapper holderMusicItem = feedModelExtra;
            properties.put("channel", holderMusicItem.getExtra().getChannel());
            TrackHelper.trackElementClickWithExtras(pageTitle,
                    getContext().getResources().getString(R.string.track_element_player_list_clike),
                    trackActionTitle + followActionExtra, feedModelExtra, properties);
        }
    }

    /**
     * True for draw or task items and for the types video_draw and live_card, which
     * getItemViewType gives the ad layout; a wrapper with no music item returns false.
     */
    public boolean isVideoOrLiveCard(FeedItemWrapper feedModelExtra) {
        MusicItem model = feedModelExtra.getFeedModel();
        if (model == null) {
            return false;
        }
        return model.isDrawOrTask()
                || StringUtils.equals(model.getType(), "video_draw")
                || StringUtils.equals(model.getType(), "live_card");
    }

    /**
     * The checks run in order: a slot whose position field equals TYPE_MORE comes first, then
     * non-song sources and video or live cards become TYPE_AD, expired songs TYPE_UNAVAILABLE, and
     * the rest TYPE_CURRENT in list 0 or TYPE_OTHER elsewhere. For example, an expired song in
     * list 2 yields 25.
     */
    @Override
    public int getItemViewType(int position) {
        SourceSlot slot = (SourceSlot) getItems().get(position);
        if (slot.getPosition() == PlayControlViewFactory.TYPE_MORE) {
            return slot.getPosition();
        } else if (!(slot.getSource() instanceof FeedItemWrapper)) {
            return PlayControlViewFactory.TYPE_AD;
        } else {
            FeedItemWrapper feedModelExtra = (FeedItemWrapper) slot.getSource();
            MusicItem model = feedModelExtra.getFeedModel();
            if (isVideoOrLiveCard(feedModelExtra)) {
                return PlayControlViewFactory.TYPE_AD;
            } else if (model.isExpire()) {
                return PlayControlViewFactory.TYPE_UNAVAILABLE;
            } else if (listIndex == 0) {
                return PlayControlViewFactory.TYPE_CURRENT;
            } else {
                return PlayControlViewFactory.TYPE_OTHER;
            }
        }
    }

    /**
     * List 0 fills the current-list string with the playable count; any other index fills the
     * history string with the index and the count, so index 2 with 7 playable songs passes 2 and
     * 7.
     */
    private String buildListTitle(int index, MusicQueue playList) {
        return index == 0 ?
                getContext().getString(R.string.new_play_control_list_current_title, playList.getPlayableCount()) :
                getContext().getString(R.string.new_play_control_list_history_title, index, playList.getPlayableCount());
    }

    /**
     * In detailMode every tracking page becomes the music detail page; otherwise the given title
     * is kept.
     */
    private String resolveTrackPage(String defaultPageTitle) {
        return detailMode ? AppContext2.get().getString(R.string.track_page_music_detail) : defaultPageTitle;
    }
}
