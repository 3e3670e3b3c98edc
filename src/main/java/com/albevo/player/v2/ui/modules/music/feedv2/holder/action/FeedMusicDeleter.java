/*
 * Confirms and removes a cached track from the rows of a FeedAdapterV2, the adapter being fixed
 * when this helper is built. After confirmation the record is deleted with its file path, and the
 * pool, code set and observers are updated. The row is then removed from the adapter with matching
 * change notifications. Last, the playlist is trimmed, and playback stops when it is empty or
 * switches when its current item changed.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import android.app.Activity;
import android.view.Gravity;

import com.albevo.fm.R;
import com.albevo.player.dialog.AgreementDialog2;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.MediaCodeSet;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.model.SourceSlot;
import util.ListUtils;

import java.util.HashMap;

public class FeedMusicDeleter {

	private final FeedAdapterV2 adapter;

	public FeedMusicDeleter(FeedAdapterV2 adapter) {
		this.adapter = adapter;
	}

	public void showDeleteDialog(Activity activity, int position, FeedItemWrapper feedModelExtra, TrackInfo trackBundle) {
		AgreementDialog2 confirmDeleteDialog = new AgreementDialog2(activity, v -> {

		}, v -> {
			// Only the second listener, the confirm button, removes the item; the first one closes
			// without action.
			removeCachedItem(activity, position, feedModelExtra, trackBundle);
		});
		confirmDeleteDialog.setTitleVisible(true);
		confirmDeleteDialog.setTexts(
				activity.getString(R.string.cached_music_deleted_dialog_title),
				activity.getString(R.string.cached_music_deleted_dialog_content),
				activity.getString(R.string.dialog_cancel),
				activity.getString(R.string.cached_music_dialog_ok)
		);
		confirmDeleteDialog.show();
	}

	private void removeCachedItem(Activity activity, int position, FeedItemWrapper feedModelExtra, TrackInfo trackBundle) {
		MusicItem musicItem = feedModelExtra.getFeedModel();
		WorkPoolAgent.getInstance().submit(() -> {
			// There is no keep-file choice here: the track URL is always passed as the path to
			// delete.
			DomainFacade.getInstance().getBusiness().getLocalBusiness().deleteCachedMusic(musicItem.getCode(), musicItem.getUrl());
			return null;
		}).apply();
		MediaScanner.scanPaths(activity, musicItem.getUrl());
		MediaPool.getInstance().resetModelState(musicItem.getCode());
		MediaCodeSet.getInstance().remove(musicItem.getCode());
		MediaObserverHub.getInstance().notifyDownloadChanged(false, musicItem);
		ToastUtils.showLayout(activity, R.layout.toast_delete_cached, Gravity.CENTER);

		// Read before removal; the adapter's items must be SourceSlot instances and position must
		// be a valid index into them.
		SourceSlot removedItem = (SourceSlot) adapter.getItems().get(position);
		MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
		SourceSlot playing = null;
		if (musicQueue != null) {
			playing = musicQueue.getCurrentModel();
		}

		adapter.getItems().remove(position);
		// While rows remain, only the removed row and the rows after it are rebound: with position
		// 2 and a content count of 5 after removal, 3 items from index 2 are refreshed. An empty
		// list gets a full refresh and the all-deleted event instead.
		if (ListUtils.isNotEmpty(adapter.getItems())) {
			adapter.notifyItemRemoved(position);
			adapter.notifyItemRangeChanged(position, adapter.getContentItemCount() - position);
		} else {
			adapter.notifyDataSetChanged();
			LiveMirror.getInstance().post("local_list_del_all", Boolean.TRUE);
		}
		// A remaining size of zero or less stops the player; otherwise, if the current item
		// differs by reference from the one captured above, it is started.
		if (PlayListController.getInstance().removeModelAndGetSize(removedItem) <= 0) {
			LiveMirror.getInstance().post("click_play_control_del_all", Boolean.TRUE);
			PlayerFacade.getInstance().stop();
		} else {
			SourceSlot playOpen = PlayListController.getInstance().getCurrentPlayList().getCurrentModel();
			if (playOpen != null) {
				if (playing != playOpen) {
					FeedItemWrapper fwOpen = (FeedItemWrapper) playOpen.getSource();
					PlayerFacade.getInstance().play(fwOpen);
				}
			}
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("page_title", activity.getString(R.string.track_page_title_cached_list));
		TrackHelper.trackClickWithParams(activity.getString(R.string.track_element_name_cached_delete), params);
	}
}
