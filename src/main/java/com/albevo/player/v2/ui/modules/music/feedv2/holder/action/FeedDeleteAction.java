/*
 * Removes a song from a feed list after the user confirms, and keeps the play queue and backend
 * records in step. showDeleteConfirm picks a dialog based on whether the item is local, its expire
 * reason and the page, and the confirm button of each dialog it builds here calls deleteFeed. When
 * interceptDelete is set, deleteFeed only posts a feedModelDeleted event. Otherwise it removes the
 * row from the adapter and the item from the current play queue, plays the new current song if it
 * changed, and runs channel-specific cleanup on worker tasks. Both flags are fixed at construction
 * and read by both methods.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import app.model.SourceSlot;
import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.util.Pair;

import com.albevo.fm.R;
import com.albevo.player.dialog.SimpleAlertDialog;
import com.albevo.player.dialog.ValidWorkAlertDialog;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

public class FeedDeleteAction {

    private final FeedAdapterV2 feedAdapter;

    /**
     * When true, deleteFeed leaves the adapter and queue untouched and only posts the position and
     * song on LiveMirror; it also switches the confirm dialog title.
     */
    private final boolean interceptDelete;

    /**
     * When true, the confirm dialog uses the expired-work title and confirm text, overriding every
     * other title choice.
     */
    private final boolean showExpire;

    public FeedDeleteAction(FeedAdapterV2 feedAdapter,
                            boolean interceptDelete,
                            boolean showExpire) {
        this.feedAdapter = feedAdapter;
        this.interceptDelete = interceptDelete;
        this.showExpire = showExpire;
    }

    private void deleteFeed(int position, FeedItemWrapper feedModel, TrackInfo bundle) {
        Context context = feedAdapter.getContext();
        MusicItem os = feedModel.getFeedModel();
        // A position outside the adapter's list does nothing at all, not even the intercept event.
        if (ListUtils.isValidIndex(feedAdapter.getItems(), position)) {
            SourceSlot deletedItem = feedAdapter.getItems().get(position);
            MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
            // The queue's current model is read before anything is removed so it can be compared
            // with the current model afterwards.
            SourceSlot before = null;
            if (currentPlayList != null) {
                before = currentPlayList.getCurrentModel();
            }
            if (interceptDelete) {
                LiveMirror.getInstance().post("feedModelDeleted", new Pair<>(position, os));
                return;
            }
            // 从列表上移除
            feedAdapter.getItems().remove(position);
            if (ListUtils.isNotEmpty(feedAdapter.getItems())) {
                // The item count is read after the removal, so if getItemCount returns 4 and
                // position is 1, the changed range covers 3 rows starting at position 1.
                feedAdapter.notifyItemRangeChanged(position, feedAdapter.getItemCount() - position);
                feedAdapter.notifyItemRemoved(position);
            } else {
                // A list that is now empty gets a full refresh instead of a removal animation.
                feedAdapter.notifyDataSetChanged();
            }

            // 从队列中移除该歌曲
            int size = PlayListController.getInstance().removeModelAndGetSize(deletedItem);
            // An empty queue leaves nothing to play, so the delete-all event is posted and the
            // player's notification control is switched off.
            if (size <= 0) {
                LiveMirror.getInstance().post("click_play_control_del_all", true);
                PlayerFacade.getInstance().setNotifyControl(false);
            } else {
                SourceSlot after = PlayListController.getInstance().getCurrentPlayList().getCurrentModel();
                // This is a reference comparison: if removing the item left a different current
                // model, that model is played. The cast expects queue sources to be
                // FeedItemWrapper instances.
                if (before != after) {
                    FeedItemWrapper wrapper = (FeedItemWrapper) after.getSource();
                    PlayerFacade.getInstance().play(wrapper);
                }
            }

            // The bundle's full channel is compared with localized page titles, so at most one of
            // the three cleanups runs and other channels get none.
            if (StringUtils.isEqual(bundle.getFullChannel(), context.getString(R.string.track_profile_liked_page_title))
                    || StringUtils.isEqual(bundle.getFullChannel(), "fav")) {
                MediaObserverHub.getInstance().notifyLikeWithExtra(false, feedModel);
            } else if (StringUtils.isEqual(bundle.getFullChannel(), context.getString(R.string.track_profile_download_page_title))) {
                WorkPoolAgent.create()
                        .task(() -> {
                            DomainFacade.getInstance().getBusinessManager().getMusicBusiness().deleteDownload(os.getCode());
                            return null;
                        }).apply();
            } else if (StringUtils.isEqual(bundle.getFullChannel(), context.getString(R.string.track_profile_posted_music_page_title))) {
                WorkPoolAgent.create()
                        .task(() -> {
                            DomainFacade.getInstance().getBusinessManager().getMusicBusiness().deletePublished(os.getCode(), os.isDraftBox());
                            return null;
                        }).apply();
            }
            // Offline copies are deleted independently of the channel branch above, on a separate
            // worker task.
            if (os.isOffline()) {
                WorkPoolAgent.create().task(() -> {
                    DomainFacade.getInstance().getBusinessManager().getLocalMusicBusiness().deleteOffline(os.getCode());
                    return null;
                }).apply();
            }
        }
    }

    /**
     * 显示删除确认对话框
     */
    public void showDeleteConfirm(int position, FeedItemWrapper feedModel, TrackInfo bundle) {
        Context context = feedAdapter.getContext();
        // Local items go through CachedMusicDeleteAction's own dialog and never reach deleteFeed
        // from here.
        if (feedModel.getFeedModel().isLocal()) {
            new CachedMusicDeleteAction(feedAdapter).showDeleteDialog(context, position, feedModel, bundle);
            return;
        }
        boolean isMyPlaylist = StringUtils.isEqual(bundle.getPageTitle(), "我的歌单");
        // An expire reason of 2 gets the valid-work dialog unless the page title equals the
        // literal checked above; the cancel handlers of both dialogs do nothing.
        if (feedModel.getFeedModel().getExpireReason() == 2 && !isMyPlaylist) {
            new ValidWorkAlertDialog(context,
                    view -> {
                    },
                    view -> deleteFeed(position, feedModel, bundle))
                    .show();
            return;
        }
        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(context,
                view -> {
                },
                view -> deleteFeed(position, feedModel, bundle));

        // Later checks override earlier ones: showExpire beats the liked-page title, which beats
        // the interceptDelete title, which beats the default.
        int textResTitle = R.string.sure_del_title;
        int textResConfirm = R.string.dialog_ok;
        if (interceptDelete) {
            textResTitle = R.string.sure_del_music_to_song_sheet_title;
        }
        if (StringUtils.isEqual(bundle.getFullChannel(), AppContext2.getAppContext().getString(R.string.track_profile_liked_page_title))) {
            textResTitle = R.string.sure_del_music_to_like_work_title;
        }
        if (showExpire) {
            textResTitle = R.string.work_is_expire_delete_tip;
            textResConfirm = R.string.valid_work_dialog_sure;
        }
        simpleAlertDialog.setTexts(context.getString(textResTitle), context.getString(R.string.dialog_cancel), context.getString(textResConfirm));
        simpleAlertDialog.show();
    }
}
