/*
 * Runs local media queries and a local music scan on the work pool and hands the results to a
 * LocalMediaView. One LocalMusicScanner in a volatile field links the steps: startScan creates it,
 * scanMedia runs it and then clears it, and cancelScan cancels it through finishScan.
 */
package com.albevo.player.v2.ui.publish.presenter;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.albevo.player.v2.repository.media.data.LocalMusic;
import localmusic.LocalMusicScanner;
import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.Task;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaPresenter extends MvpPresenter {

	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = 1;
	LocalMediaView view;
	/**
	 * Non-null while a scan is set up or running, which blocks a new startScan. Volatile so a
	 * write made by the task running scanMedia is seen by later startScan and cancelScan calls.
	 */
	private volatile LocalMusicScanner scanner;

	public LocalMediaPresenter(LocalMediaView view) {
		this.view = view;
	}

	public void loadAllMedia() {
		workPool()
				.task(LocalMediaPresenter::queryAllMedia)
				.onSuccess(this::showAllMedia)
				.apply();

	}

	public void loadMediaByType(int type) {
		workPool()
				.task(new Task<List<BaseMedia>>() {
					@Override
					public List<BaseMedia> call() {
						return DomainFacade.getInstance().domain().media().queryMediaByType(type);
					}
				})
				.onSuccess(new SuccessCallback<List<BaseMedia>>() {
					@Override
					public void onSuccess(List<BaseMedia> data) {
						view.showMediaByType(data);
					}
				})
				.onError(new ErrorCallback() {
					@Override
					public boolean onError(Throwable throwable) {
						new StringBuilder().append("=====throwable:").append(throwable.getMessage());
						// On failure the view still gets a callback, with null in place of the
						// list.
						view.showMediaByType(null);
						return false;
					}
				})
				.apply();

	}

	private static List queryAllMedia() {
		return DomainFacade.getInstance().domain().publish().queryPublishedMusic();
	}

	private void showAllMedia(List list) {
		view.showMediaFiles(list);
	}

	/**
	 * Acts only while a scan is running and not yet cancelled. The cancel itself runs as a pool
	 * task, and its result, 0 or -1, is passed to view.showError.
	 */
	public void cancelScan() {
		if (scanner != null && scanner.isScanning() && !scanner.isCancelled()) {
			workPool()
					.task(LocalMediaPresenter.this::finishScan)
					.onSuccess(view::showError)
					.onError(this::onScanError)
					.apply();
		}
	}

	public void startScan() {
		// Only one scan at a time: an existing scanner blocks a new start.
		if (scanner == null) {
			scanner = new LocalMusicScanner();
			view.showLoading();
			workPool()
					.task(this::scanMedia)
					.onSuccess(view::showScannedMedia)
					.onError(this::onScanFailure)
					.apply();
		}
	}

	/**
	 * Clears the field on both paths so a later startScan can begin again. A cancelled scan
	 * returns null, which reaches showScannedMedia as null.
	 */
	private List<LocalMusic> scanMedia() {
		if (scanner == null) {
			scanner = new LocalMusicScanner();
		}
		scanner.startScan();
		if (scanner.isCancelled()) {
			scanner = null;
			return null;
		} else {
			ArrayList<LocalMusic> results = new ArrayList<>(scanner.getResults());
			scanner = null;
			return results;
		}
	}

	private boolean onScanError(Throwable throwable) {
		view.showError(-1);
		return false;
	}

	private boolean onScanFailure(Throwable throwable) {
		scanner = null;
		view.showScannedMedia(null);
		return false;
	}

	/**
	 * Reads the field once into a local so a null written by scanMedia cannot land between the
	 * check and the cancel.
	 */
	private Integer finishScan() {
		LocalMusicScanner current = scanner;
		if (current == null) {
			return -1;
		} else {
			current.cancel();
			return RESULT_OK;
		}
	}

}
