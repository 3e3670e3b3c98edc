/*
 * Completes publishing of a draft. For type 1 drafts it requests a VOD upload credential for the
 * back media file, uploads that file with the VOD client and blocks until a callback reports the
 * end. Drafts of other types go straight to success. Status 3, whether from an earlier worker or
 * from this one, leads to a tracking error and a per-draft error event. Success sets status 2,
 * saves the draft and posts a per-draft success event. Every branch returns Result.success, so the
 * outcome is carried by the draft and the events.
 */
package com.albevo.player.v2.ui.publishv2.v3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.albevo.fm.R;
import com.albevo.player.ffmpeg.FFmpegCmd;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.publish.model.VideoStsModel;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.datasource.repository.http.configuration.exception.NetworkException;
import com.lanrenex.domain.DomainFacade;

import java.io.File;

import app.publish.db.PublishDraft;
import app.player.exceptions.ApiException;

public class PublishUploadVideoWorker extends Worker {

    public static final String KEY_PUBLISH_TAG = "publishTag";
    public static final String KEY_MUSIC_CODE = "music_code";

    /**
     * Monitor that the upload callbacks notify to wake the worker thread blocked in doWork.
     */
    private final Object uploadLock = new Object();

    public PublishUploadVideoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        String draftId = inputData.getString("draftId");
        // This is the music code from PublishSaveMusicWorker's output, passed on to the credential
        // request.
        String musicCode = inputData.getString(KEY_MUSIC_CODE);
        PublishDraft draft = DomainFacade.getInstance().getBusinessManager().getPublishService().getDraft(draftId);
        // The draft already failed earlier and was read back with status 3, so it is only tracked
        // and reported here, not saved.
        if (draft.getStatus() == 3) {
            PublishTrackUtils.trackPublishDraftError(draft);
            LiveMirror.getInstance().post("publish_work_draft_status_error" + draft.getCode(), draft);
            return Result.success(getInputData());
        }


        if (draft.getType() == 1) {
            //视频上传Vod
            String path = draft.getBackMediaUrl();
            String[] arr = path.split("/");
            VideoStsModel stsModel = null;
            // The file name is the last '/'-separated segment of the back media path.
            String fileName = arr[arr.length - 1];
            String fileSize = draft.getVideoFileSize() + "";
            String videoInfo = FFmpegCmd.getVideoInfo(path);
            try {
                boolean transCode = draft.isTransCode();
                String title = draft.getContent();
                long duration = draft.getDuration();
                long width = draft.getVideoWidth();
                long height = draft.getVideoHeight();
                // All numeric values are sent as decimal strings, including the video info probed
                // by FFmpeg.
                stsModel = DomainFacade.getInstance().getBusinessManager().getPublishService().createVideoUpload(title, fileName, transCode, musicCode, "", fileSize, duration + "", width + "", height + "", videoInfo);
            } catch (Exception e) {
                draft.setStatus(3);
                draft.setExtraError("获取VideoStsModel-" + draftId + "-" + path + "-" + e.getMessage());
                if (e instanceof ApiException) {
                    draft.setShowError(e.getMessage());
                } else if (e instanceof NetworkException) {
                    draft.setShowError(AppContext2
                            .getContext()
                            .getString(R.string.feed_upload_net_error_default_tip));
                } else {
                    draft.setShowError(AppContext2
                            .getContext()
                            .getString(R.string.feed_upload_error_default_tip));
                }
            }
            // A null credential means the request threw and the catch above marked the draft. It
            // is saved, tracked and reported here before returning.
            if (stsModel == null) {
                DomainFacade.getInstance().getBusinessManager().getPublishService().saveDraft(draft);
                PublishTrackUtils.trackPublishDraftError(draft);
                LiveMirror.getInstance().post("publish_work_draft_status_error" + draft.getCode(), draft);
                return Result.success(getInputData());
            }

            VODUploadClient uploadClient = new VODUploadClientImpl(getApplicationContext());
            VideoStsModel videoSts = stsModel;

            uploadClient.init(new VODUploadCallback() {
                @Override
                public void onUploadSucceed(UploadFileInfo info) {
                    synchronized (uploadLock) {
                        uploadLock.notifyAll();
                    }
                }

                @Override
                public void onUploadFailed(UploadFileInfo info, String code, String message) {
                    Logger.log(KEY_PUBLISH_TAG, "onUploadFailed: " + code + ", " + message);
                    // Status 3 is set before notifying, so the woken thread sees the failure when
                    // it checks the status after the wait.
                    draft.setStatus(3);
                    draft.setExtraError("上传Vod视频-" + draftId + "-" + path + "-" + message);
                    draft.setShowError(AppContext2
                            .getContext()
                            .getString(R.string.feed_upload_error_default_tip));
                    PublishTrackUtils.trackPublishDraftError(draft);
                    synchronized (uploadLock) {
                        uploadLock.notifyAll();
                    }
                }

                @Override
                public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                    // Progress with a total of 0 is ignored. Otherwise the draft is saved, but no
                    // change event is posted.
                    if (totalSize != 0) {
                        draft.setUploadedVideoSize(uploadedSize);
                        DomainFacade.getInstance().getBusinessManager().getPublishService().saveDraft(draft);
                    }
                }

                @Override
                public void onUploadRetry(String code, String message) {
                }

                @Override
                public void onUploadRetryResume() {
                }

                @Override
                public void onUploadTokenExpired() {
                    // An expired token is treated as a failure, the same as onUploadFailed.
                    Logger.log(KEY_PUBLISH_TAG, "onUploadTokenExpired");
                    draft.setStatus(3);
                    draft.setExtraError("上传Vod视频-" + draftId + "-" + path + "-token expired");
                    draft.setShowError(AppContext2
                            .getContext()
                            .getString(R.string.feed_upload_error_default_tip));
                    PublishTrackUtils.trackPublishDraftError(draft);
                    synchronized (uploadLock) {
                        uploadLock.notifyAll();
                    }
                }

                @Override
                public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                    // The upload auth and address from the credential are attached when the client
                    // starts the file.
                    uploadClient.setUploadAuthAndAddress(uploadFileInfo, videoSts.getUploadAuth(), videoSts.getUploadAddress());
                }
            });

            VodInfo info = new VodInfo();
            File file = new File(draft.getBackMediaUrl());
            info.setTitle(draft.getContent());
            info.setFileName(fileName);
            info.setDesc(draft.getContent());
            info.setIsProcess(true);
            info.setIsShowWaterMark(false);
            info.setPriority(7);
            // The size sent here is the file's current length on disk. The credential request used
            // the size stored in the draft.
            info.setFileSize(file.length() + "");
            uploadClient.addFile(draft.getBackMediaUrl(), info);
            // Block until one of the upload callbacks signals the end of the upload; it starts
            // under the lock, so that a quick upload's signal waits for this thread's wait
            synchronized (uploadLock) {
                try {
                    uploadClient.start();
                    // The wait has no timeout, so only a notifying callback or an interruption
                    // ends it.
                    uploadLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag and marks the draft failed.
                    Thread.currentThread().interrupt();
                    draft.setStatus(3);
                    draft.setExtraError("上传Vod视频-" + draftId + "-" + path + "-interrupted");
                    draft.setShowError(AppContext2
                            .getContext()
                            .getString(R.string.feed_upload_error_default_tip));
                    PublishTrackUtils.trackPublishDraftError(draft);
                }
            }
            // Status 3 here comes from a failure callback, an expired token or an interruption
            // during the wait.
            if (draft.getStatus() == 3) {
                DomainFacade.getInstance().getBusinessManager().getPublishService().saveDraft(draft);
                LiveMirror.getInstance().post("publish_work_draft_status_error" + draft.getCode(), draft);
                return Result.success(getInputData());
            }

        }

        Data.Builder outputBuilder = new Data.Builder();
        outputBuilder.putString("draftId", draftId);
        // Status 2 marks the draft published: queryUnpublishedDrafts excludes it, and
        // deletePublishedByGroup removes it.
        draft.setStatus(2);
        DomainFacade.getInstance().getBusinessManager().getPublishService().saveDraft(draft);
        LiveMirror.getInstance().post("publish_work_draft_status_success" + draft.getCode(), draft);
        return Result.success(outputBuilder.build());
    }


}
