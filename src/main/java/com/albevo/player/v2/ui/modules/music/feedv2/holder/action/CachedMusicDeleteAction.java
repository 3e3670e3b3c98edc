/*
 * Deletes a cached (downloaded) music item from a feed list through one of two dialogs, then
 * brings the list, the media caches and the current play list back in line. The delete dialog lets
 * the user also remove the file, which first goes through a storage permission request. The
 * invalid-item dialog deletes only the record. Both paths end in deleteCachedMusic, which queues
 * the database deletion on a worker and clears the item's cached state. It then removes the row
 * from the adapter's shared list, removes the slot from the play list and starts playback of
 * whatever becomes current.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import util.ListUtils;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.dialog.LocalMusicDeleteDialog;
import com.albevo.player.dialog.SimpleAlertDialog;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaCodeSet;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.model.SourceSlot;

import java.util.HashMap;

/**
 * 缓存本地音乐删除弹窗委托。
 */
public class CachedMusicDeleteAction {

    /**
     * Adapter whose item list is edited in place; the positions passed to the methods below index
     * into this list.
     */
    private final FeedAdapterV2 adapter;

    public CachedMusicDeleteAction(FeedAdapterV2 adapter) {
        this.adapter = adapter;
    }

    /**
     * The dialog's listener reports which button was pressed and whether the file box was checked,
     * and deleteWithPermission picks its path from both.
     */
    public void showDeleteDialog(Context context, int currentPosition, FeedItemWrapper musicExtra, TrackInfo trackInfo) {
        LocalMusicDeleteDialog dialog = new LocalMusicDeleteDialog(context);
        dialog.setTexts(
                context.getString(R.string.local_music_delete_title, musicExtra.getFeedModel().getTitle()),
                context.getString(R.string.dialog_cancel),
                context.getString(R.string.cached_music_dialog_ok),
                context.getString(R.string.local_music_delete_hint));
        dialog.setOnButtonClickListener((leftButton, fileCheck) ->
                deleteWithPermission(context, currentPosition, musicExtra, trackInfo, leftButton, fileCheck));
        dialog.show();
    }

    /**
     * Shown for an item that can no longer be played. Cancel does nothing, and confirm deletes
     * only the cached record and never the file, so no permission is asked.
     */
    public void showInvalidDialog(Context context, int currentPosition, FeedItemWrapper musicExtra, TrackInfo trackInfo) {
        SimpleAlertDialog alertDialog = new SimpleAlertDialog(
                context,
                CachedMusicDeleteAction::ignoreClick,
                v -> onDeleteClick(context, currentPosition, musicExtra, trackInfo, v)
        );
        alertDialog.setTexts(context.getString(R.string.local_music_invalid),
                context.getString(R.string.dialog_cancel), context.getString(R.string.valid_work_dialog_sure));
        alertDialog.show();
    }

    private static void ignoreClick(View v) {
    }

    private void onDeleteClick(Context context, int currentPosition, FeedItemWrapper musicExtra, TrackInfo trackInfo, View v) {
        deleteCachedMusic(context, currentPosition, musicExtra, trackInfo, false);
    }

    // leftButton is the cancel button; fileCheck asks to delete the file as well, which needs storage permission
    private void deleteWithPermission(Context context, int currentPosition, FeedItemWrapper musicExtra, TrackInfo trackInfo, boolean leftButton, boolean fileCheck) {
        // Cancel ends here with nothing changed.
        if (leftButton) {
            return;
        }
        if (fileCheck) {
            HashMap<String, CharSequence> permission = new HashMap<>();
            permission.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.permission_task_write_external_storage));
            PermissionActivity.PermissionRequest request = PermissionActivity.PermissionRequest.of(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setPermissionTitles(permission)
                    .setRemarks(context.getString(R.string.local_music_delete_hint))
                    .setOutcome(new PermissionActivity.PermissionOutcome() {
                        @Override
                        public void onDenied() {
                            ToastUtils.showRes(context, R.string.request_permission_deny);
                        }

                        @Override
                        public void onGranted() {
                            // Runs only after the permission is granted, so the file goes too; on
                            // denial nothing at all is deleted.
                            deleteCachedMusic(context, currentPosition, musicExtra, trackInfo, true);
                        }
                    });
            PermissionActivity.request(context, request);
        } else {
            deleteCachedMusic(context, currentPosition, musicExtra, trackInfo, false);
        }
    }

    /**
     * Order matters here. The slot at currentPosition and the play list's current model are read
     * before the row is removed, because removal shifts positions and removeModelAndGetSize may
     * change which model is current.
     */
    private void deleteCachedMusic(Context context, int currentPosition, FeedItemWrapper musicExtra, TrackInfo trackInfo, boolean deleteFile) {
        MusicItem musicItem = musicExtra.getFeedModel();
        // The deletion runs on the worker pool and is not waited on; every step below runs at once
        // on the calling thread.
        WorkPoolAgent.getInstance()
                .task(() -> {
                    DomainFacade.getInstance().getDomainFactory().localDomain()
                            .deleteCachedMusic(musicItem.getCode(), deleteFile ? musicItem.getUrl() : "");
                    return null;
                })
                .apply();

        MediaScanner.scanPaths(context, musicItem.getUrl());

        // Clears the item's state in the media pool and the code set, then tells observers it is
        // no longer downloaded so other screens can update.
        MediaPool.getInstance().resetModelState(musicItem.getCode());
        MediaCodeSet.getInstance().remove(musicItem.getCode());
        MediaObserverHub.getInstance().notifyDownloadChanged(false, musicItem);
        ToastUtils.showLayout(context, R.layout.toast_delete_cached, Gravity.CENTER);

        // A stale position, from a list that changed while the dialog was open, skips the list and
        // play list updates, but the record deletion is already queued.
        if (!ListUtils.isValidIndex(adapter.getItems(), currentPosition)) {
            return;
        }

        SourceSlot currentPlaySourceSlot = adapter.getItems().get(currentPosition);

        SourceSlot oldSourceSlot = null;
        MusicQueue currentPlayList = PlayListController.getInstance().getCurrentPlayList();
        if (currentPlayList != null) {
            oldSourceSlot = currentPlayList.getCurrentModel();
        }

        adapter.getItems().remove(currentPosition);

        if (ListUtils.isNotEmpty(adapter.getItems())) {
            adapter.notifyItemRemoved(currentPosition);
            // Rebinds every row from the removed index to the end so holders see their new
            // positions. For example, with position 1 and a content count of 4 after removal, 3
            // rows from index 1 are rebound.
            adapter.notifyItemRangeChanged(currentPosition, adapter.getContentItemCount() - currentPosition);
            LiveMirror.getInstance().post("local_list_del_ONE", true);
        } else {
            // The last row was removed, so the whole list is refreshed and the all-deleted event
            // is posted instead of the single-row one.
            adapter.notifyDataSetChanged();
            LiveMirror.getInstance().post("local_list_del_all", true);
        }

        // Returns the remaining play list size. Zero or less means nothing is left to play, so the
        // controls are told everything was deleted and the notification control is turned off.
        int currentPlaySourceSlot1 = PlayListController.getInstance().removeModelAndGetSize(currentPlaySourceSlot);
        if (currentPlaySourceSlot1 <= 0) {
            LiveMirror.getInstance().post("click_play_control_del_all", true);
            PlayerFacade.getInstance().setNotifyControl(false);
        } else {
            SourceSlot newCurrentModel = PlayListController.getInstance().getCurrentPlayList().getCurrentModel();
            // Playback restarts only when removing the slot moved the current model to a
            // different, non-null slot; the check compares identity, not equals.
            if (oldSourceSlot != newCurrentModel && newCurrentModel != null) {
                FeedItemWrapper extra = (FeedItemWrapper) newCurrentModel.getSource();
                PlayerFacade.getInstance().play(extra);
            }
        }

        // Records the delete click for the cached list page.
        HashMap<String, Object> trackParams = new HashMap<>();
        trackParams.put("page_title", context.getString(R.string.track_page_title_cached_list));
        TrackHelper.trackElementWithParams(context.getString(R.string.track_element_name_cached_delete), trackParams);
    }
}
