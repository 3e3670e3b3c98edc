/*
 * Deletes a cached track from a local list after the user confirms. Confirmation comes either from
 * the delete dialog, which also asks whether to remove the file, or from the invalid-item dialog,
 * which keeps the file. The deletion task removes the stored record, then the track is cleared
 * from the media pool and code set and observers are notified. Finally the row is dropped from the
 * caller's list and from the playlist, and playback stops or moves to the playlist's new current
 * item.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import android.content.Context;
import android.view.Gravity;

import com.albevo.fm.R;
import com.albevo.player.dialog.LocalMusicDeleteDialog;
import com.albevo.player.dialog.SimpleAlertDialog;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.MediaCodeSet;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.utils.publish.MediaScanner;

import app.model.SourceSlot;
import util.ListUtils;

import java.util.HashMap;
import java.util.List;

public class CachedMusicDeleter {

	/**
	 * The caller's list is changed in place, so position must be the index of feedModelExtra's row
	 * in multiModels; any other index removes a different row.
	 */
	private void deleteCachedMusic(Context context, int position, List<SourceSlot> multiModels, FeedItemWrapper feedModelExtra, TrackInfo trackBundle, boolean isDeleteFile) {
		MusicItem musicEntityExtra = feedModelExtra.getFeedModel();
		WorkPoolAgent.getInstance().submit(
				() -> {
					// The file path is passed to the deletion only when isDeleteFile is true;
					// otherwise an empty string goes in its place.
					DomainFacade.getInstance().getBusiness().getLocalBusiness().deleteCachedMusic(musicEntityExtra.getCode(), isDeleteFile ? musicEntityExtra.getUrl() : "");
					return null;
				}
		).apply();
		MediaScanner.scanPaths(context, musicEntityExtra.getUrl());
		MediaPool.getInstance().resetModelState(musicEntityExtra.getCode());
		MediaCodeSet.getInstance().remove(musicEntityExtra.getCode());
		MediaObserverHub.getInstance().notifyDownloadChanged(false, musicEntityExtra);
		ToastUtils.showLayout(context, R.layout.toast_delete_cached, Gravity.CENTER);
		SourceSlot removedItem = multiModels.get(position);
		MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
		// The playing item is read before anything is removed, so that afterwards it can be
		// compared with the playlist's new current item.
		SourceSlot playing = null;
		if (musicQueue != null) {
			playing = musicQueue.getCurrentModel();
		}
		multiModels.remove(position);
		// Posted when the caller's list has just become empty.
		if (!ListUtils.isNotEmpty(multiModels)) {
			LiveMirror.getInstance().post("local_list_del_all", Boolean.TRUE);
		}
		// Removing from the playlist returns the remaining size; at zero or below there is nothing
		// left to play, so listeners are told and the player stops.
		if (PlayListController.getInstance().removeModelAndGetSize(removedItem) <= 0) {
			LiveMirror.getInstance().post("click_play_control_del_all", Boolean.TRUE);
			PlayerFacade.getInstance().stop();
		} else {
			SourceSlot playOpen = PlayListController.getInstance().getCurrentPlayList().getCurrentModel();
			// The comparison is by reference: if the current item is a different object after
			// removal, that new item is played, and if it is the same object, playback is left
			// alone.
			if (playing != playOpen) {
				if (playOpen != null) {
					FeedItemWrapper fwOpen = (FeedItemWrapper) playOpen.getSource();
					PlayerFacade.getInstance().play(fwOpen);
				}
			}
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("page_title", context.getString(R.string.track_page_title_cached_list));
		TrackHelper.trackClickWithParams(context.getString(R.string.track_element_name_cached_delete), params);
	}

	public void showDeleteConfirm(Context context, int position, List<SourceSlot> multiModels, FeedItemWrapper feedModelExtra, TrackInfo trackBundle) {
		LocalMusicDeleteDialog dialog = new LocalMusicDeleteDialog(context);
		dialog.setTexts(
				context.getString(R.string.local_music_delete_title, feedModelExtra.getFeedModel().getTitle()),
				context.getString(R.string.dialog_cancel),
				context.getString(R.string.cached_music_dialog_ok),
				context.getString(R.string.local_music_delete_hint));
		// deleteFile carries the dialog's choice and decides whether the file path is handed to
		// the deletion.
		dialog.setOnButtonClickListener((isCancel, deleteFile) -> {
			if (!isCancel) {
				deleteCachedMusic(context, position, multiModels, feedModelExtra, trackBundle, deleteFile);
			}
		});
		dialog.show();
	}

	public void showInvalidDialog(Context context, int position, List<SourceSlot> multiModels, FeedItemWrapper feedModelExtra, TrackInfo trackBundle) {
		// The first listener, for cancel, does nothing; only the confirm listener deletes, and it
		// always keeps the file.
		SimpleAlertDialog mSimpleDialog = new SimpleAlertDialog(context, v -> {
		}, v -> {
			deleteCachedMusic(context, position, multiModels, feedModelExtra, trackBundle, false);
		});
		mSimpleDialog.setTexts(
				context.getString(R.string.local_music_invalid),
				context.getString(R.string.dialog_cancel),
				context.getString(R.string.valid_work_dialog_sure)
		);
		mSimpleDialog.show();
	}
}
