/*
 * Downloads a feed's music file after the user grants write-storage permission, then records the
 * download and tells the caller. checkPermissionAndDownload is the public entry point: it asks
 * PermissionActivity for the permission, and only the granted outcome reaches downloadFeed. The
 * MusicItem's downloading flag is the shared state that keeps the same item from being queued
 * twice. On completion the item's count is bumped, the repository is updated on the work pool, the
 * file is media-scanned and SuccessCallback fires.
 */
package com.albevo.player.web;

import util.StringUtils;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;

import storage.StoragePaths;

import com.albevo.fm.R;
import com.albevo.player.foundation.permission.PermissionActivity;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.helper.MediaFileNames;
import com.albevo.player.v2.utils.publish.MediaScanner;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.download.DownloadCallback;
import com.lanrenex.download.DownloadManager2;
import com.lanrenex.download.DownloadSize;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;

public class FeedDownloader {


	private Context context;

	public FeedDownloader(Context context) {
		this.context = context;
	}


	/**
	 * Private, so it runs only from onGranted. The flag is set before enqueueing, and it is
	 * cleared in onComplete or onError, so a second tap while a download is active returns at
	 * once.
	 */
	private void downloadFeed(FeedItemWrapper feedItem, @NonNull SuccessCallback successCallback) {
		MusicItem music = feedItem.getFeedModel();
		if (music.isDownloading()) {
			return;
		}
		music.setDownloading(true);
		ToastUtils.show(context, R.string.down_loading);
		String dirPath = StoragePaths.getAlbeVoV2Dir();
		String targetFileName = MediaFileNames.nameForMusic(music, false);
		DownloadManager2.getInstance().enqueue(music.getUrl(), targetFileName, dirPath,
				new DownloadCallback<DownloadSize>() {
					@Override
					public void onComplete(File file) {
						// A count that is missing or not numeric parses to -1 and is left
						// unchanged; "7" becomes "8".
						int downCount = StringUtils.parseIntOrDefault(music.getDownloadCount(), -1);
						if (downCount >= 0) {
							music.setDownloadCount(String.valueOf(downCount + 1));
						}
						ToastUtils.show(context, R.string.down_load_complete);
						// Hands the repository update to WorkPoolAgent rather than running it
						// inline in the callback.
						WorkPoolAgent.getInstance().post(() -> {
							refreshRecommend(music);
							return null;
						}).apply();

						MediaScanner.scanFiles(context, file.getAbsoluteFile());

						// The flag is cleared before the caller is told, so a retry started from
						// onSuccess is not swallowed by the guard.
						music.setDownloading(false);
						successCallback.onSuccess();

						TrackHelper.trackMusicIdClick("浏览网页", "下载code", music.getCode(), targetFileName);
					}

					@Override
					public void onError(Throwable e) {
						music.setDownloading(false);
						ToastUtils.show(context, R.string.down_failed);
					}

					private Void refreshRecommend(MusicItem item) {
						DomainFacade.getInstance().getLocalStore().getMediaRepository().downloadMusic(item.getCode());
						return null;
					}

					@Override
					public void onProgress(DownloadSize progress) {
						// Reasserts the flag on each progress tick, so the item stays marked busy
						// throughout the transfer.
						music.setDownloading(true);
					}
				});
	}


	public void checkPermissionAndDownload(FeedItemWrapper feedItem, @NonNull SuccessCallback successCallback) {
		HashMap<String, CharSequence> perms = new HashMap<>();

		perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.permission_down_write_external_storage));
		PermissionActivity.request(context,
				PermissionActivity.PermissionRequest.of(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
						.setPermissionTitles(perms)
						.setRemarks(context.getString(R.string.track_remarks_business_web_down))
						.setOutcome(new PermissionActivity.PermissionOutcome() {
							@Override
							public void onDenied() {

								ToastUtils.show(context, R.string.request_permission_deny);
							}

							@Override
							public void onGranted() {
								downloadFeed(feedItem, successCallback);
							}
						})
		);
	}

	/**
	 * Called only after a download completes, never on error or denial.
	 */
	public interface SuccessCallback {
		void onSuccess();
	}
}
