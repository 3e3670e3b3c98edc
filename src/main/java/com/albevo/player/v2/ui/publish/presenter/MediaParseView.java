/*
 * Callbacks MediaParsePresenter drives: the parse result or error, video progress, failure and
 * completion with an atlas flag, and the image list when an atlas walk ends or stops on a failure.
 */
package com.albevo.player.v2.ui.publish.presenter;

import com.albevo.player.v2.business.publish.model.PublishContent;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;

import java.io.File;
import java.util.List;

public interface MediaParseView {
    
    void showParseResult(PublishContent parseResult);
    
    void showError(Throwable throwable);
    
    void updateDownloadProgress(int progress);
    
    void showDownloadFailed();
    
    void onVideoDownloaded(File videoFile, boolean isAtlas);

    void onAtlasDownloaded(List<PublishMediaItem> downloadedList);

    void onAtlasDownloadFailed(List<PublishMediaItem> downloadedList);
}
