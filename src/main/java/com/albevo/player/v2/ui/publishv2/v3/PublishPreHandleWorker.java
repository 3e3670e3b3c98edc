/*
 * Runs as a WorkManager step that prepares a draft for upload. It loads the draft by id, records
 * the front media's duration, sets status 1, and then fills temporary file paths and sizes
 * according to the draft type. For a video whose audio is not already extracted, it runs FFmpeg to
 * write an AAC track from the back media and blocks the worker thread until the callback reports
 * the result. The sum of the four file sizes becomes the total upload size, the audio extension is
 * stored, and the draft is saved with the input passed on. The static ffmpegLock lets only one
 * extraction run at a time in the process, while the per-instance waitLock carries the wait and
 * notify.
 */
package com.albevo.player.v2.ui.publishv2.v3;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.publish.db.PublishDraft;
import com.albevo.fm.R;
import com.albevo.player.base.constant.AppConstants;
import com.albevo.player.ffmpeg.FFmpegAudioExtractor;
import com.albevo.player.ffmpeg.FFmpegCmd;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.lanrenex.domain.DomainFacade;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import util.ListUtils;
import util.StringUtils;

public class PublishPreHandleWorker extends Worker {
    public static final String KEY_PUBLISH_TAG = "publishTag";
    /**
     * Static, so the lock serializes extractions across every worker instance, not just within
     * one.
     */
    private static final ReentrantLock ffmpegLock = new ReentrantLock();
    public PublishPreHandleWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static final String KEY_DRAFT_ID = "draftId";
    /**
     * Takes the text after the last dot, lowercases it and cuts off any query. For example,
     * "clip.MP4?x=1" gives "mp4?x=1" and then "mp4". A path without a dot comes back whole,
     * lowercased. The path must not be null.
     */
    private String getFileExtension(String file) {
        String extension = file.substring(file.lastIndexOf(".") + 1).toLowerCase();
        if (extension.contains("?")) {
            String[] paramArray = extension.split("\\?");
            extension = paramArray[0];
        }
        return extension;
    }

    /**
     * 通过MediaMetadataRetriever读取视频的宽度和高度，旋转90或270度时宽高互换
     * @param publishDraft 草稿
     * @throws IOException IO异常
     */
    private void readVideoDimensions(PublishDraft publishDraft) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // An IllegalArgumentException from the retriever is swallowed, which leaves the draft's
        // width and height as they were; release runs in finally either way.
        try {
            retriever.setDataSource(publishDraft.getTmpVideoUrl());
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationDegrees = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // With width 1920, height 1080 and rotation "90", the stored values become width 1080
            // and height 1920. Missing values are stored as 0.
            boolean rotated = StringUtils.isEqual(rotationDegrees, "90")
                    || StringUtils.isEqual(rotationDegrees, "270");
            if (rotated) {
                String tmp = height;
                height = width;
                width = tmp;
            }
            publishDraft.setVideoWidth(StringUtils.parseInt(width, 0));
            publishDraft.setVideoHeight(StringUtils.parseInt(height, 0));
        } catch (IllegalArgumentException e) {
        } finally {
            retriever.release();
        }

    }

    /**
     * Files that are missing or have empty paths count as 0 bytes.
     */
    public long sumAtlasFileSizes(List<PublishMediaItem> atlasModels) {
        long sum = 0L;
        for (int i =0;i<ListUtils.size(atlasModels);i++) {
            sum += getFileSize(atlasModels.get(i).getPath());
        }
        return sum;
    }

    /**
     * Returns 0 for an empty path or a missing file, so size lookups never fail, although totals
     * can count fewer bytes than expected.
     */
    protected long getFileSize(String file) {
        if (StringUtils.isEmpty(file)) {
            return 0L;
        }
        File localFile = new File(file);
        if (!localFile.exists()) {
            return 0L;
        }
        return localFile.length();
    }

    @NonNull
    @Override
    public Result doWork() {
        String draftId = getInputData().getString(KEY_DRAFT_ID);
        PublishDraft publishDraftLocal = DomainFacade.getInstance().getBusinessManager().getPublishService().getDraft(draftId);
        new StringBuilder().append("======PreHandlePublishTaskWork before:").append(draftId);
        // The duration is taken from the front media for every draft type.
        long duration = FFmpegCmd.getVideoDuration(publishDraftLocal.getFrontMediaUrl());
        publishDraftLocal.setDuration(duration);
        // Set before the type handling; a failed audio extraction below changes it to 3.
        publishDraftLocal.setStatus(1);
        switch (publishDraftLocal.getType()) {
            case 0:
                //纯音频上传
                publishDraftLocal.setTmpAudioUrl(publishDraftLocal.getFrontMediaUrl());
                publishDraftLocal.setAudioFileSize(getFileSize(publishDraftLocal.getFrontMediaUrl()));
                break;
            case 1:
                //视频作品上传，需要1.视频内部的音频，2.视频封面；
                String tmpCoverPath = PublishHelperPresenter.extractFirstFrame(publishDraftLocal.getBackMediaUrl());
                publishDraftLocal.setTmpCoverUrl(tmpCoverPath);
                publishDraftLocal.setCoverFileSize(getFileSize(tmpCoverPath));
                if (publishDraftLocal.isExtractVideo()) {
                    //提取视频音频
                    publishDraftLocal.setTmpAudioUrl(publishDraftLocal.getFrontMediaUrl());
                    publishDraftLocal.setAudioFileSize(getFileSize(publishDraftLocal.getFrontMediaUrl()));
                    publishDraftLocal.setTmpVideoUrl(publishDraftLocal.getBackMediaUrl());
                    publishDraftLocal.setVideoFileSize(getFileSize(publishDraftLocal.getBackMediaUrl()));
                } else {
                    //强制转换视频音频
                    String out = AppConstants.Paths.EDIT_PARENT_DIR + File.separator + System.currentTimeMillis() + ".aac";
                    // One-element arrays let the anonymous callback write results back. The done
                    // flag covers a callback that fires before the wait starts, as well as
                    // spurious wakeups.
                    final boolean[] success = {true};
                    final boolean[] done = {false};
                    boolean extracted;
                    // Held for the whole extraction and wait, and released only after the
                    // synchronized block ends.
                    ffmpegLock.lock();
                    new StringBuilder().append("=======PreHandlePublishTaskWork extractForceAudio onStart").append(draftId);
                    // The extraction starts under waitLock, so that a quick extraction's end waits
                    // for this thread's wait instead of signalling no one
                    synchronized (waitLock) {
                    FFmpegAudioExtractor.extractAudio(publishDraftLocal.getBackMediaUrl(), out, new FFmpegAudioExtractor.ExtractCallback() {
                        @Override
                        public void onSuccess() {
                            new StringBuilder().append("=======PreHandlePublishTaskWork extractForceAudio onSuccess").append(draftId);
                            success[0] = true;
                            synchronized (waitLock) {
                                done[0] = true;
                                waitLock.notifyAll();
                            }
                        }

                        @Override
                        public void onFailure() {
                            success[0] = false;
                            synchronized (waitLock) {
                                done[0] = true;
                                waitLock.notifyAll();
                            }
                        }

                        @Override
                        public void onProgress(float progress) {
                            new StringBuilder().append("=======PreHandlePublishTaskWork extractForceAudio onProgress:").append(progress);
                        }
                    });
                        try {
                            new StringBuilder().append("=======PreHandlePublishTaskWork extractForceAudio lock.wait").append(draftId);
                            // Waits until a callback sets done, whichever thread it runs on.
                            while (!done[0]) {
                                waitLock.wait();
                            }
                            extracted = success[0];
                        } catch (InterruptedException e) {
                            // On interrupt the extraction counts as failed.
                            e.printStackTrace();
                            extracted = false;
                            Thread.currentThread().interrupt();
                        }
                    }
                    ffmpegLock.unlock();
                    // Even on failure the output path and its size (0 if the file is absent) are
                    // recorded below.
                    if (!extracted) {
                        publishDraftLocal.setStatus(3);
                        publishDraftLocal.setError(AppContext2.getContext().getString(R.string.feed_upload_error_video_extract_audio_error));
                        publishDraftLocal.setShowError(AppContext2.getContext().getString(R.string.feed_upload_error_default_tip));
                    }
                    publishDraftLocal.setTmpAudioUrl(out);
                    publishDraftLocal.setAudioFileSize(getFileSize(out));
                    publishDraftLocal.setTmpVideoUrl(publishDraftLocal.getBackMediaUrl());
                    publishDraftLocal.setVideoFileSize(getFileSize(publishDraftLocal.getBackMediaUrl()));
                    publishDraftLocal.setTmpVideoExt(getFileExtension(publishDraftLocal.getTmpVideoUrl()));
                    // The video extension and dimensions are recorded only in this
                    // forced-extraction branch. An IOException here is rethrown unchecked.
                    try {
                        readVideoDimensions(publishDraftLocal);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                break;
            case 2:
                //图集上传，需要1.音频，2.图集；
                publishDraftLocal.setTmpAudioUrl(publishDraftLocal.getFrontMediaUrl());
                publishDraftLocal.setAudioFileSize(getFileSize(publishDraftLocal.getFrontMediaUrl()));
                publishDraftLocal.setAtlasFileSize(sumAtlasFileSizes(publishDraftLocal.getAtlasModels()));
                break;
            default:
                //do nothing
        }
        // Each size that a branch did not set contributes its current value to the total.
        publishDraftLocal.setTotalUploadSize(publishDraftLocal.getAtlasFileSize() + publishDraftLocal.getVideoFileSize() + publishDraftLocal.getAudioFileSize() + publishDraftLocal.getCoverFileSize());
        publishDraftLocal.setTmpAudioExt(getFileExtension(publishDraftLocal.getTmpAudioUrl()));
        DomainFacade.getInstance().getBusinessManager().getPublishService().saveDraft(publishDraftLocal);
        return Result.success(getInputData());
    }

    /**
     * Declared per instance, while ffmpegLock is shared across all instances.
     */
    private final Object waitLock = new Object();
}
