/*
 * Receives start, progress, completion and failure events of an AppUpdateManager download,
 * mirrored from its downloader.
 */
package com.dorvanor.sdk.update;

import java.io.File;

public interface DownloadListener {
    /**
     * 下载之前的准备工作
     */
    void onStart();

    /**
     * 下载进度回调
     */
    void onProgress(long total, long progress);

    /**
     * 下载完成
     */
    void onComplete(File file);

    /**
     * 下载失败
     */
    void onFailed(String error);
}
