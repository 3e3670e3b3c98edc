/*
 * Callback through which PublishHelperPresenter reports the outcome of a media download and of an
 * audio-video merge; every method except onDownloadFailed receives the handle type the request was
 * started with.
 */
package com.albevo.player.v2.ui.publish.presenter;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.player.main.sing.business.model.PublicVideoModel;

import java.io.File;

public interface PublishHelperCallback {
    /**
     * 下载完成
     *
     * @param file
     */
    void onDownloadSuccess(int handleType, File file, PublicVideoModel.VideoListModel VideoModel);

    /**
     * 下载失败
     */
    void onDownloadFailed();

    /**
     * 合并完成
     *
     * @param mergePath
     * @param audioModel
     */
    void onMergeSuccess(int handleType, String mergePath, AudioMedia audioModel, PublicVideoModel.VideoListModel videoModel);

    /**
     * 合并失败
     */
    void onMergeFailed(int handleType);
}
