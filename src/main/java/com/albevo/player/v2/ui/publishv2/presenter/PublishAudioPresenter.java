/*
 * Takes one media file through upload and lyric recognition: unless both modes are 0 or 2, the
 * file's audio is first extracted to AAC with FFmpeg. An upload credential for the "audio" type is
 * then fetched on a worker, and the file is sent to OSS under a random name with a 30-second
 * cancel timer. Once the upload succeeds, the server path and the media's duration are submitted
 * for recognition. The returned task is polled until it yields a URL or its request budget runs
 * out. Each stage starts the next from its success callback, and failures that end the flow are
 * reported through view.onAudioError.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.albevo.player.base.constant.AppConstants;
import com.albevo.player.ffmpeg.FFmpegAudioExtractor;
import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.filecloud.UploadCallback;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.lyrics.model.LyricsTaskResult;
import com.albevo.player.v2.business.lyrics.model.LyricsUploadResult;
import com.albevo.player.v2.business.publish.model.OssStsToken;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.model.PublishTask;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.WorkTask;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import util.StringUtils;

public class PublishAudioPresenter extends MvpPresenter {

    private AudioPublishView view;
    /**
     * Latest recognition task returned by requestRecognition; cleared at the start of every
     * publishAudio call.
     */
    private LyricsTaskResult currentResult;
    /**
     * Pending cancel runnable for the current upload; non-null means a timeout is armed, and the
     * OSS callbacks clear it on the main handler once the upload settles.
     */
    UploadTimeoutTask timeoutTask;

    public PublishAudioPresenter(AudioPublishView view) {
        this.view = view;
    }

    /**
     * Uploads the media directly when both modes are 0 or 2, otherwise converts it to AAC first.
     * @param originMode
     * @param mode
     */
    public void publishAudio(String frontMedia, int originMode, int mode) {
        view.showLoading();
        currentResult = null;
        if ((originMode == 0 || originMode == 2) && (mode == 0 || mode == 2)) {
            uploadAudio(frontMedia);
        } else {
            // The AAC file goes into the upload cache directory, named after the current time in
            // milliseconds plus ".aac", so calls in different milliseconds get distinct files.
            final String outputAAC = AppConstants.CachePaths.uploadDir + File.separator + System.currentTimeMillis() + ".aac";
            convertAudio(frontMedia, outputAAC);
        }
    }

    /**
     * When run, cancels the OSS upload it was built with; uploadWithOss posts it to fire 30
     * seconds after starting an upload.
     */
    static class UploadTimeoutTask implements Runnable {
        OSSAsyncTask<PutObjectResult> upload;

        public UploadTimeoutTask(OSSAsyncTask<PutObjectResult> upload) {
            this.upload = upload;
        }

        @Override
        public void run() {
            Logger.log("ffuucckk","========超时了 自动失败 取消上传任务");
            upload.cancel();
        }
    }

    /**
     * Fetches the "audio" upload credential on a worker, then hands the file, wrapped in a
     * PublishTask with its current size, to uploadWithOss; a credential failure goes straight to
     * the view.
     */
    private void uploadAudio(String outputAAC) {
        final PublishTask task = new PublishTask("audio", outputAAC, getFileSize(outputAAC));
        workflow().async(new WorkTask<OssStsToken>() {
            @Override
            public OssStsToken execute() {
                return DomainFacade.getInstance().getBusinessManager().getPublishService().getUploadConfig("audio");
            }
        }).success(new SuccessCallback<OssStsToken>() {
            @Override
            public void onSuccess(OssStsToken ossStsToken) {
                uploadWithOss(task, ossStsToken);
            }
        }).error(new ErrorCallback() {
            @Override
            public boolean onError(Throwable throwable) {
                view.onAudioError();
                return false;
            }
        }).apply();
    }

    private void uploadWithOss(PublishTask task, OssStsToken model) {
        String filePath = task.getUploadFile();
        // The extension is whatever follows the last dot, lowercased: "/cache/a.AAC" gives "aac";
        // a path without a dot yields the whole path, since lastIndexOf returns -1 and the
        // substring starts at 0.
        String type = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        // The object key is the credential's directory, a slash, the UUID's 32 hex digits without
        // dashes and the extension, so each upload gets a fresh key.
        String filename = model.getDir() + "/" + UUID.randomUUID().toString().replaceAll("-", "") + "." + type;
        // The key with a leading slash; this is the path later sent for recognition.
        String serverUrl = "/" + filename;
        OSSAsyncTask<PutObjectResult> upload = OssUploader.getInstance(AppContext2.getContext()).uploadFileAsync(model, task.getUploadFile(), filename,
                new UploadCallback() {
                    @Override
                    public void onFailure(String clientException, String serviceException) {
                        Logger.log("ffuucckk","======onFailure:"+clientException+" "+serviceException);
                        // Removing the timeout and clearing the field happen on the main handler,
                        // the same place the timeout itself would run.
                        MainHandler.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MainHandler.mainHandler.removeCallbacks(timeoutTask);
                                timeoutTask = null;
                            }
                        });
                        view.onAudioError();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Logger.log("ffuucckk","======onSuccess:");
                        task.setServerUrl(serverUrl);
                        // The pending timeout is dropped before recognition starts, so it cannot
                        // cancel an upload that has already finished.
                        MainHandler.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MainHandler.mainHandler.removeCallbacks(timeoutTask);
                                timeoutTask = null;
                                requestOssToken(task);
                            }
                        });
                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize, int percent) {
                        task.setCurrentProgress(currentSize);
                    }
                });
        // Only one timeout is armed at a time; if one is still pending, this upload gets none.
        if (timeoutTask == null) {
            timeoutTask = new UploadTimeoutTask(upload);
            MainHandler.mainHandler.postDelayed(timeoutTask, 30000);
            Logger.log("ffuucckk","========开始识别格式 上传音乐 并制定一个延时任务");
        }
    }

    /**
     * Extracts the audio track of frontMediaFile into outputAAC; on success the AAC file, not the
     * original, is uploaded from the main handler, and extraction progress is ignored.
     */
    private void convertAudio(String frontMediaFile, String outputAAC) {
        FFmpegAudioExtractor.extractAudio(frontMediaFile, outputAAC, new FFmpegAudioExtractor.ExtractCallback() {
            @Override
            public void onSuccess() {
                MainHandler.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadAudio(outputAAC);
                    }
                });
            }

            @Override
            public void onFailure() {
                view.onAudioError();
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    private long getFileSize(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return 0;
        }
        return file.length();
    }

    /**
     * Runs fetchOssToken on a worker; the returned recognition task goes to onDataLoaded and any
     * exception to onTokenError.
     */
    private void requestOssToken(PublishTask task) {
        workflow().async(() -> fetchOssToken(task))
                .success(this::onDataLoaded)
                .error(this::onTokenError)
                .apply();
    }

    /**
     * Reads the uploaded file's duration from the local copy, then asks the lyrics business to
     * recognise the file at its server path with that duration.
     */
    private static LyricsTaskResult fetchOssToken(PublishTask task) throws IOException {
        int duration = PublishHelperPresenter.getVideoDuration(task.getUploadFile());
        return DomainFacade.getInstance().getBusinessManager().getLyricsBusiness().requestRecognition(task.getServerUrl(), duration);
    }

    private boolean onTokenError(Throwable throwable) {
        view.onAudioError();
        return false;
    }

    /**
     * The task id is passed to showAudioUrl, and polling starts with the result's own interval and
     * request budget.
     */
    private void onDataLoaded(LyricsTaskResult data) {
        currentResult = data;
        view.showAudioUrl(data.getTaskId());
        scheduleQuery(currentResult);
    }

    /**
     * Polls after requestInterval seconds: an interval of 3 waits 3000 ms before queryLyricsTask
     * runs on a worker.
     */
    private void scheduleQuery(LyricsTaskResult result) {
        workflow().asyncDelayed(() -> fetchQueryData(result), result.getRequestInterval() * 1000)
                .success(data -> handleQueryResult(result, data))
                .error(throwable -> handleQueryError(result, throwable))
                .apply();
    }

    private static LyricsUploadResult fetchQueryData(LyricsTaskResult result) {
        return DomainFacade.getInstance().getBusinessManager().getLyricsBusiness().queryLyricsTask(result.getTaskId());
    }

    /**
     * An empty URL spends one request from totalRequestCount, which is stored back on the result.
     * Starting at 3, two empty replies leave 1, and the third gives 0 and ends in onAudioError. A
     * non-empty URL is shown and polling stops.
     */
    private void handleQueryResult(LyricsTaskResult result, LyricsUploadResult lyricsUploadResult) {
        String audioUrl = lyricsUploadResult.getUrl();
        if (StringUtils.isEmpty(audioUrl)) {
            int count = result.getTotalRequestCount() - 1;
            if (count <= 0) {
                view.onAudioError();
            } else {
                result.setTotalRequestCount(count);
                scheduleQuery(result);
            }
        } else {
            view.showAudioMessage(audioUrl);
        }
    }

    /**
     * Shares the budget with handleQueryResult, so errors and empty replies together count toward
     * the same limit; a count of 1 or less fails on the first error.
     */
    private boolean handleQueryError(LyricsTaskResult result, Throwable throwable) {
        int count = result.getTotalRequestCount() - 1;
        if (count <= 0) {
            view.onAudioError();
        } else {
            result.setTotalRequestCount(count);
            scheduleQuery(result);
        }
        return false;
    }
}
