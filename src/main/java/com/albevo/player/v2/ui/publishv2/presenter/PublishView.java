/*
 * Screen contract for the publish flow. It shows the media list, post channels and playlists,
 * toggles loading and progress indicators, and reports the current upload index and progress. It
 * also receives publish results, toasts and error dialogs. getTitle is the one member that returns
 * data to the caller; the rest push state to the screen.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.business.publish.model.PublishMediaItem2;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;

import java.util.ArrayList;
import java.util.List;

public interface PublishView {
    void showMediaList(List<PublishMediaMulModel> list);

    void showPostChannels(List<PostChannelModel> models);

    void showChannelList(List<PublishMediaItem2> playlists);

    void dismissLoading();

    void showUploadIndex(int currentTask);

    void onMediaReady(ArrayList<MusicItem> musicList, ArrayList<PublishMediaMulModel> mediaList);

    void updateProgress(float progress);

    void onPublishSuccess();

    void showToast(String content);

    CharSequence getTitle();

    void finishPublish();

    void onPublishResult(boolean result, String reason);

    void showErrorDialog(String message, String errorMsg);

    void showLoading();

    void onUploadStarted();

    void onPrepared();

    void showProgress(String tip);

    void hideProgress();
}
