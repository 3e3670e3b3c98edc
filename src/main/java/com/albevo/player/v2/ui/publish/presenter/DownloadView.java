/*
 * Callbacks MediaDownloadPresenter drives: parsing and loading states, a parse error, and either
 * the downloaded file with its parse result or a failure.
 */
package com.albevo.player.v2.ui.publish.presenter;

import com.albevo.player.v2.business.publish.model.PublishContent;

import java.io.File;

public interface DownloadView {

    void showLoading();

    void showParsing();

    void showError(Throwable throwable);

    void onVideoDownloaded(PublishContent parseResult, File videofile);
    
    void onDownloadFailed();

}
