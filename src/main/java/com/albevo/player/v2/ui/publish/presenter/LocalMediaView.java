/*
 * Callbacks LocalMediaPresenter drives. showScannedMedia and showMediaByType receive null when a
 * scan or query fails or is cancelled, and showError receives 0 or -1 from a cancel request.
 */
package com.albevo.player.v2.ui.publish.presenter;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.albevo.player.v2.repository.media.data.LocalMusic;

import java.util.List;

import app.publish.db.PublishedMusic;

public interface LocalMediaView {

	void showLoading();

	void showScannedMedia(List<LocalMusic> list);

	void showMediaFiles(List<PublishedMusic> list);

	void showMediaByType(List<BaseMedia> mediaList);
	
	void showError(int result);
}
