/*
 * Uploads a local file to the VOD service through one VODUploadClient created in the constructor.
 * startUpload stores the upload auth, address and callback in fields, queues the file with
 * metadata built from the MusicItem, and starts the client. The client's listener then reads those
 * fields: it hands auth and address to the SDK when the upload starts and relays progress, success
 * and failure to the stored callback. Because the fields are shared, a later startUpload replaces
 * the callback and credentials seen by any upload still running.
 */
package com.albevo.player.filecloud;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.albevo.player.v2.business.media.model.MusicItem;

import java.io.File;

public class VodUploader {

    private VODUploadClient client;
    private String uploadAuth;
    private String uploadAddress;
    private UploadCallback callback;

    public VodUploader(Context context) {
        initClient(context);
    }

    /**
     * The file name is the last '/'-separated segment, so "/a/b/song.mp3" gives "song.mp3". The
     * size is the file length in bytes as a string, which File.length reports as 0 for a missing
     * file.
     */
    private VodInfo buildVodInfo(String path, MusicItem item) {
        VodInfo vodInfo = new VodInfo();
        File file = new File(path);
        vodInfo.setTitle(item.getTitle());
        String[] split = path.split("/");
        String fileName = split[split.length - 1];
        vodInfo.setFileName(fileName);
        vodInfo.setDesc(item.getDescription());
        vodInfo.setIsProcess(true);
        vodInfo.setIsShowWaterMark(false);
        vodInfo.setPriority(7);
        vodInfo.setFileSize(file.length() + "");
        return vodInfo;
    }

    private void initClient(Context context) {
        client = new VODUploadClientImpl(context);
        VODUploadCallback callback = new VODUploadCallback() {

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                // Credentials are applied per file at start, from the fields set by startUpload.
                client.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
            }

            @Override
            public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
                // A zero total is reported as 100 percent, so the division below never divides by
                // zero.
                if (totalSize == 0) {
                    VodUploader.this.callback.onProgress(uploadedSize, totalSize, 100);
                    return;
                }
                // Integer division, so 300 of 1200 bytes gives 25.
                VodUploader.this.callback.onProgress(uploadedSize, totalSize, (int) (100 * uploadedSize / totalSize));
            }

            @Override
            public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
                // Success carries no payload.
                VodUploader.this.callback.onSuccess(null);
            }

            @Override
            public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                VodUploader.this.callback.onFailure(code, message);
            }

            // Token expiry and the retry events are ignored, and the stored callback is not told
            // of them.
            @Override
            public void onUploadTokenExpired() {
            }

            @Override
            public void onUploadRetry(String code, String message) {
            }

            @Override
            public void onUploadRetryResume() {
            }
        };
        client.init(callback);
    }

    /**
     * Fields are set before start because the listener dereferences callback on the first client
     * event.
     */
    public void startUpload(String path, MusicItem item, String uploadAuth, String uploadAddress, UploadCallback callback) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
        this.callback = callback;
        VodInfo vodInfo = buildVodInfo(path, item);
        client.addFile(path, vodInfo);
        client.start();
    }

}
