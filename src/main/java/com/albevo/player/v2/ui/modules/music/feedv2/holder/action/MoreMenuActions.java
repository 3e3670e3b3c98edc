/*
 * Backs the "more" menu of a feed item. It builds a RouteMoreFragment from the item's share data
 * and wires the fragment's callbacks to download, hide, set-as-ring and open-detail actions.
 * Download passes through a storage permission request, a guard against duplicate downloads and
 * DownloadManager2, then updates the item's count and flags and reports the download in a
 * background task. Hide removes the item from the current playlist and reports the action.
 * Tracking fields from trackBundle are added only when it is present, and the menu can only be
 * shown from a FragmentActivity context.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder.action;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.albevo.fm.R;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.manager.musicV2.PlayCounter;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.share.ShareDialogFragment;
import com.albevo.player.share.RouteMoreFragment;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.third.track.EventBuilder;
import com.albevo.player.v2.utils.helper.MediaFileNames;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.navigation.UrlRouter;
import app.model.SourceSlot;
import storage.StoragePaths;
import util.ListUtils;
import util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MoreMenuActions {

	private final static String TAG = "MoreClick";
	private final TrackInfo trackBundle;
	private final Context context;
	/**
	 * Decides whether the detail view gets refreshId or the play count as its stream value; it
	 * stays false unless the four-argument constructor sets it.
	 */
	private boolean isVideoStream;
	private String refreshId;

	public MoreMenuActions(Context context, TrackInfo trackBundle) {
		this.context = context;
		this.trackBundle = trackBundle;
	}

	/**
	 * Builds an instance with no tracking data, so every branch that checks trackBundle for null
	 * is skipped.
	 */
	public MoreMenuActions(Context context, String refreshId) {
		this(context, null, false, refreshId);
	}

	public MoreMenuActions(Context context,
	                       TrackInfo trackBundle,
	                       boolean isVideoStream, String refreshId) {
		this.context = context;
		this.trackBundle = trackBundle;
		this.isVideoStream = isVideoStream;
		this.refreshId = refreshId;
	}

	/**
	 * Uses the same alarm route as the plain report action and adds the page tracking fields when
	 * trackBundle is set; no local-file check is made here.
	 */
	private void openAlarmDialog(FeedItemWrapper feedModelExtra) {
		MusicItem musicEntity = feedModelExtra.getFeedModel();
		if (context == null) {
			return;
		}
		RouteBuilder builder = new RouteBuilder(context, "/dialog/alarm");
		builder.putString("music", musicEntity.getUrl());
		builder.putSerializable("originData", feedModelExtra);
		if (trackBundle != null) {
			builder.putString("current_url", trackBundle.getUrl());
			builder.putString("referrer", trackBundle.getReferrer());
			builder.putString("page_title", trackBundle.getPageTitle());
			builder.putString("channel", trackBundle.getChannel());
		}
		UrlRouter.route(builder);
	}

	private void checkPermissionAndDownload(FeedItemWrapper feedModelExtra) {
		// Items that are already local or downloaded are not fetched again; the user is told the
		// track is cached.
		if (feedModelExtra.getFeedModel().isLocal() || feedModelExtra.getFeedModel().isDownloaded()) {
			ToastUtils.show(context, context.getString(R.string.cached_music_had));
			return;
		}
		HashMap<String, CharSequence> permissions = new HashMap<>();
		permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.permission_down_write_external_storage));
		PermissionActivity.request(context, PermissionActivity.PermissionRequest.of(
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
		).setPermissionTitles(
				permissions
		).setRemarks(
				context.getString(R.string.track_element_share_download)
		).setOutcome(
				new PermissionActivity.PermissionOutcome() {

					@Override
					public void onDenied() {
						ToastUtils.show(context, R.string.request_permission_deny);
						// A denial is tracked with a remark made of the route-more text, 0 and the
						// denial text, the same shape used for failed downloads.
						TrackHelper.trackClick(context.getString(R.string.track_element_share_download), context.getString(R.string.track_remarks_route_more) + 0 + ";" + context.getString(R.string.request_permission_deny), trackBundle, feedModelExtra);
					}

					@Override
					public void onGranted() {
						// A grant leads to onDownloadClick, which still checks the context and the
						// downloading flag before it starts.
						onDownloadClick(feedModelExtra);
					}
				}
		));
	}

	private void downloadMusic(FeedItemWrapper feedModelExtra) {
		MusicItem musicEntity = feedModelExtra.getFeedModel();
		ToastUtils.show(context, R.string.cached_music_loading);
		// The file goes to the app's download folder under a name built from the item; the same
		// name is later sent with the custom tracking event.
		String saveFolder = StoragePaths.getAlbeVoV2Dir();
		String fileName = MediaFileNames.nameForMusic(musicEntity, false);
		DownloadManager2.getInstance().download(musicEntity.getUrl(), fileName, saveFolder, new DownloadCallback<DownloadSize>() {
			@Override
			public void onSuccess(File path) {
				// The stored count is parsed with -1 as fallback, an empty value counts as 0, and
				// only non-negative results are incremented. For example, "7" becomes "8", an
				// empty count becomes "1", and a value that yields -1 is left as it was.
				int downloadCount = StringUtils.parseInt(musicEntity.getDownloadCount(), -1);
				if (StringUtils.isEmpty(musicEntity.getDownloadCount())) {
					downloadCount = 0;
				}
				if (downloadCount >= 0) {
					musicEntity.setDownloadCount(String.valueOf(downloadCount + 1));
				}
				musicEntity.setDownloaded(true);
				ToastUtils.show(context, R.string.cached_music_complete);
				// Video items are only reported to the video side; other items are first saved as
				// a local downloaded record with the feed's pvId and then reported. Observers are
				// notified in the then step, after the task body has run.
				WorkPoolAgent.getInstance().submit(() -> {
					if (StringUtils.equals(musicEntity.getMediaType(), "video")) {
						DomainFacade.getInstance().getBusiness().videoBusiness().reportDownload(musicEntity.getCode());
					} else {
						DomainFacade.getInstance().getBusiness().getLocalBusiness().saveDownloadedMusic(path.getAbsoluteFile().getAbsolutePath(), musicEntity, feedModelExtra.getPvId());
						DomainFacade.getInstance().getBusiness().getMusicBusiness().reportDownload(musicEntity.getCode());
					}
					return null;
				}).then(v -> MediaObserverHub.getInstance().notifyDownloadChanged(true, musicEntity)).apply();

				// Clears the flag that onProgress sets, so a later download click is no longer
				// blocked.
				musicEntity.setDownloading(false);
				MediaScanner.scanFiles(context, path.getAbsoluteFile());
				TrackHelper.trackClick(context.getString(R.string.track_element_share_download), context.getString(R.string.track_remarks_route_more) + 1, trackBundle, feedModelExtra);
				if (trackBundle != null) {
					TrackHelper.trackCustom(trackBundle.getPageTitle(), "下载code", musicEntity.getCode(), fileName);
				}
			}

			@Override
			public void onProgress(DownloadSize progress) {
				// Marks the item as in progress on each progress callback; onDownloadClick reads
				// this flag to refuse a second download of the same item.
				musicEntity.setDownloading(true);
			}

			@Override
			public void onError(Throwable error) {
				musicEntity.setDownloading(false);
				new StringBuilder().append("====e:").append(error.getLocalizedMessage());
				// A failure is tracked with 0 and the error message appended to the remark,
				// matching the success remark, which appends 1.
				TrackHelper.trackClick(context.getString(R.string.track_element_share_download), context.getString(R.string.track_remarks_route_more) + 0 + ";" + error.getLocalizedMessage(), trackBundle, feedModelExtra);
			}
		});
	}

	private void saveRecordAsync(MusicItem musicEntity) {
		WorkPoolAgent.getInstance().submit(
				() -> {
					// Records the hide action for the item's code under the tracking channel.
					DomainFacade.getInstance().getBusiness().getMusicBusiness().reportRadioAction(musicEntity.getCode(), trackBundle.getChannel());
					return null;
				}
		).apply();
	}

	private void onDownloadClick(FeedItemWrapper feedModelExtra) {
		if (context == null) return;
		if (feedModelExtra.getFeedModel().isDownloading()) {
			ToastUtils.show(context, R.string.cached_music_loading);
		} else {
			downloadMusic(feedModelExtra);
		}
	}

	/**
	 * Both ints are passed straight through; the one caller gives a string resource id as the
	 * element title and 0 as remarks.
	 */
	private void trackShareClick(MusicItem musicEntity, int elementTitle, int remarks) {
		EventBuilder.create()
				.setChannel(trackBundle.getChannel())
				.setPageTitle(trackBundle.getPageTitle())
				.setMusicUserId(musicEntity.getUserId())
				.setMusicId(musicEntity.getMusicId())
				.setMusicCode(musicEntity.getCode())
				.setRemarks(remarks)
				.trackElementClick(elementTitle);
	}

	public void showShareDialog(List<SourceSlot> multiModels, FeedItemWrapper feedModelExtra, int position) {
		MusicItem musicEntity = feedModelExtra.getFeedModel();
		// Local items skip the share-data check; online items need a share title, description and
		// URL, and if any of them is empty the menu is quietly not shown.
		boolean isCache = musicEntity.isLocal();
		if (isCache) {
			if (context == null) {
				return;
			}
			// Both branches also require a context and a valid position in multiModels, because
			// the callbacks below read the list at that position.
			if (!ListUtils.isValidIndex(multiModels, position)) {
				return;
			}
		} else {
			if (StringUtils.isEmpty(musicEntity.getShareTitle()) ||
					StringUtils.isEmpty(musicEntity.getShareDesc()) ||
					StringUtils.isEmpty(musicEntity.getShareUrl())) {
				return;
			}
			if (context == null) {
				return;
			}
			if (!ListUtils.isValidIndex(multiModels, position)) {
				return;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_video_stream", isVideoStream);
		bundle.putString("url", musicEntity.getShareUrl());
		bundle.putString("title", musicEntity.getShareTitle());
		bundle.putString("cover", musicEntity.getShareCover());
		bundle.putString("desc", musicEntity.getShareDesc());
		bundle.putString("code", musicEntity.getCode());
		bundle.putSerializable("originData", feedModelExtra);
		if (trackBundle != null) {
			bundle.putString("current_url", trackBundle.getUrl());
			bundle.putString("referrer", trackBundle.getReferrer());
			bundle.putString("page_title", trackBundle.getPageTitle());
			bundle.putString("channel", trackBundle.getChannel());
		}
		if (trackBundle != null) {
			trackShareClick(musicEntity, R.string.track_element_route_more, 0);
		}
		RouteMoreFragment routeMoreFragment = RouteMoreFragment.newInstance(bundle, false, isCache);
		routeMoreFragment.setJumpDetailListener(new RouteMoreFragment.OnJumpDetailListener() {
			@Override
			public void onJumpDetail() {
				if (trackBundle == null) {
					return;
				}
				// For a video stream the stream value is refreshId; otherwise it is the current
				// play count as text. The whole list becomes the playlist, positioned at this
				// item, before the detail route opens.
				String stream = isVideoStream ? refreshId : String.valueOf(PlayCounter.getInstance().getCount());
				PlayListController.getInstance().setPlayList(trackBundle.getPageTitle(), trackBundle.getChannel(), stream, multiModels, position, "", "", false);
				UrlRouter.open(context, "/meidaDetail");
			}

			@Override
			public void onDelete() {
			}
		});

		routeMoreFragment.setShareActionCallback(new ShareDialogFragment.ShareActionCallback() {
			@Override
			public void onDownload() {
				checkPermissionAndDownload(feedModelExtra);
			}

			@Override
			public void onHide() {
				// The list may have changed since the menu opened, so the index is checked again.
				if (!ListUtils.isValidIndex(multiModels, position)) {
					return;
				}
				SourceSlot bnExtra = multiModels.get(position);
				MusicQueue musicQueue = PlayListController.getInstance().getCurrentPlayList();
				SourceSlot playing = null;
				if (musicQueue != null) {
					playing = musicQueue.getCurrentModel();
				}
				// On the "reco" channel the item is also posted as not-interesting, for
				// recommendation listeners.
				if (trackBundle != null && StringUtils.equals("reco", trackBundle.getChannel())) {
					LiveMirror.getInstance().post("recommendNoInterest", bnExtra);
				}
				// The item is removed only from the playlist, not from multiModels. If nothing
				// remains, the player stops; if the current item changed by reference, the new one
				// is played.
				if (PlayListController.getInstance().removeModelAndGetSize(bnExtra) <= 0) {
					LiveMirror.getInstance().post("click_play_control_del_all", Boolean.TRUE);
					PlayerFacade.getInstance().stop();
				} else {
					SourceSlot playOpen = PlayListController.getInstance().getCurrentPlayList().getCurrentModel();
					if (playing != playOpen) {
						FeedItemWrapper fwOpen = (FeedItemWrapper) playOpen.getSource();
						PlayerFacade.getInstance().play(fwOpen);
					}
				}
				// The hide is reported whether or not playback changed.
				saveRecordAsync(musicEntity);
			}

			@Override
			public void onSetRing() {
				openAlarmDialog(feedModelExtra);
			}

			@Override
			public void onTop() {
			}

			@Override
			public void onDelete() {
			}
		});
		// The context is cast to FragmentActivity, so a plain Context here throws
		// ClassCastException; commitAllowingStateLoss lets the menu be added even after the
		// activity's state has been saved.
		FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
		if (fragmentManager != null) {
			fragmentManager.beginTransaction().add(routeMoreFragment, RouteMoreFragment.TAG).commitAllowingStateLoss();
		}
	}
}
