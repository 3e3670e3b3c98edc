/*
 * Runs one publish job. It uploads every file of a PublishMediaMulModel to OSS at once, registers
 * the post through the publish domain, and for media type 1 also uploads the video through VOD.
 * Each OSS callback updates shared counters, and the callback that completes the last task either
 * sends one failure report or posts submitPublish to the main thread. submitPublish builds the
 * request on a worker, and the MusicItem it returns goes either straight to the listener or into
 * the VOD chain. setListener, and setTaskIndex where an index matters, must be called before
 * startUpload, since every callback reports through the listener.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

import android.media.MediaMetadataRetriever;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.google.gson.Gson;
import com.albevo.player.ffmpeg.FFmpegCmd;
import com.albevo.player.filecloud.MainThreadUploadCallback;
import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.filecloud.UploadCallback;
import com.albevo.player.filecloud.VodUploader;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.CryptoUtils;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.publish.model.OssStsToken;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.business.publish.model.VideoStsModel;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.publishv2.model.EditMediaInfo;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.albevo.player.v2.ui.publishv2.model.PublishTask;
import com.albevo.player.v2.ui.publish.model.PostMediaInfo;
import com.albevo.player.v2.utils.FileUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import util.ListUtils;
import util.StringUtils;
import app.publish.params.PublishParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PublishUploadHelper {

    /**
     * Number of tasks started; the job is complete when successCount plus failCount reaches it.
     */
    private int totalTaskCount;
    /**
     * Changed only by setTaskIndex; every listener call reports it, whichever task fired.
     */
    private int currentTaskIndex;
    /**
     * Server-side path with a leading slash, recorded in uploadTask before the upload starts so
     * that buildPublishModel can use it.
     */
    private String coverPath;
    private String audioPath;
    private String audioFormat;
    private long audioDuration;
    private PublishMediaMulModel mediaModel;

    private int successCount;
    private int failCount;
    private UploadListener listener;

    /**
     * Set once the publish submission has been posted, so a repeated completion cannot submit
     * twice.
     */
    private boolean finished = false;

    /**
     * Error texts from every failed task, appended with no separator.
     */
    private StringBuilder clientErrors = new StringBuilder();
    private StringBuilder serverErrors = new StringBuilder();


    /**
     * Bytes sent so far by the VOD video upload; added to the total only for media type 1.
     */
    private long uploadedSize;

    /**
     * Starts all task uploads without waiting, so their callbacks may interleave. Counters are
     * never reset, so one instance serves one job.
     */
    public void startUpload(final PublishMediaMulModel publishMediaMulModel, final Map<String, OssStsToken> ossTokenModelMap) {
        this.mediaModel = publishMediaMulModel;
        this.totalTaskCount = publishMediaMulModel.getPublishTasks().size();
        for (PublishTask task : mediaModel.getPublishTasks()) {
            uploadTask(task, ossTokenModelMap);
        }
    }

    /**
     * Returns bytes, not a fraction: the per-task uploaded sizes plus, for type 1, the VOD bytes.
     * Tasks at 300 and 500 bytes with 200 VOD bytes give 1000.
     */
    private long calcTotalProgress() {
        long p = 0;
        for (PublishTask task : mediaModel.getPublishTasks()) {
            p += task.getCurrentProgress();
        }

        if (mediaModel.getMediaInfo().getType() == 1) {
            p += uploadedSize;
        }

        Logger.debug("ffuucckk", "======上传子任务index:" + currentTaskIndex + "  总进度:" + p);
        return p;
    }

    private void uploadTask(final PublishTask task, final Map<String, OssStsToken> ossTokenModelMap) {
        // The map must hold a token for every task type; the token's dir prefixes the object key.
        OssStsToken ossStsToken = ossTokenModelMap.get(task.getType());
        final String filePath = task.getUploadFile();
        // Takes the lowercase text after the last dot and drops any query, so ".../Song.MP3?x=1"
        // gives "mp3". A path without a dot yields the whole path lowercased, because lastIndexOf
        // returns -1.
        String suffix = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        if (suffix.contains("?")) {
            suffix = suffix.split("\\?")[0];
        }
        // The object key is the token dir, a dashless random UUID and the suffix. Its
        // slash-prefixed form is what gets stored as the task's server URL.
        final String fileUri = ossStsToken.getDir() + "/" + UUID.randomUUID().toString().replaceAll("-", "") + "." + suffix;
        final String path = "/" + fileUri;
        if (StringUtils.equals(task.getType(), "audio")) {
            audioPath = path;
            audioFormat = suffix;
            // Duration is parsed from the media info, not measured from the uploaded file.
            audioDuration = PostMediaInfo.parseDuration(mediaModel.getMediaInfo().getDuration());
        } else if (task.getType().equals("cover")) {
            coverPath = path;
        }
        OssUploader.getInstance(AppContext2.getContext()).uploadFileAsync(ossStsToken, task.getUploadFile(), fileUri, new UploadCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize, int progress) {
                task.setCurrentProgress(currentSize);
                // currentSize is in bytes, so the listener receives a byte total.
                listener.onProgress(currentTaskIndex, calcTotalProgress());
            }

            @Override
            public void onFailure(String clientException, String serviceException) {
                failCount++;
                clientErrors.append(clientException);
                serverErrors.append(serviceException);
                // Whichever callback finishes the last task reports the outcome. With 3 tasks and
                // 1 failure, the third completion triggers exactly one onUploadFailed, from here
                // or from onSuccess.
                if (successCount + failCount >= totalTaskCount) {
                    listener.onUploadFailed(currentTaskIndex, clientErrors.toString(), serverErrors.toString());
                }
            }

            @Override
            public void onSuccess(Object data) {
                successCount++;
                // Set before the completion check, so buildAtlasJson sees every atlas URL.
                task.setServerUrl(path);
                if (successCount + failCount >= totalTaskCount) {
                    if (failCount > 0) {
                        listener.onUploadFailed(currentTaskIndex, clientErrors.toString(), serverErrors.toString());
                    } else {
                        // A second all-success completion only records a tracking event with the
                        // three counts.
                        if (finished) {
                            Map<String, String> trackMap = new HashMap<>();
                            trackMap.put("remarks", successCount + ";" + failCount + ";" + totalTaskCount);
                            TrackHelper.track("上传成功异常2", trackMap);
                        } else {
                            // Submission is posted to the main thread, and finished is set right
                            // after posting, before the submission runs.
                            MainHandler.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    submitPublish();
                                }
                            });
                            finished = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds and sends the publish request on a worker thread. The resulting MusicItem goes to
     * onMusicReady and any thrown error goes to onPublishError.
     */
    private void submitPublish() {
        WorkPoolAgent.create()
                .task(this::buildPublishModel)
                .onResult(res -> onMusicReady(res))
                .onError(this::onPublishError)
                .apply();
    }

    /**
     * Runs on a worker. Size is the byte length as text, or "0" if the file is missing. Width and
     * height stay "0" when setDataSource rejects the path with IllegalArgumentException. The
     * retriever is released in every case.
     */
    private static VideoStsModel buildVideoModel(String videoPath, MusicItem model, String fileName, EditMediaInfo mediaItem, String publicVideoId) throws IOException {
        File file = new File(videoPath);
        String fileSize = "0";
        if (file.exists()) {
            fileSize = file.length() + "";
        }

        String widthS = "0";
        String heightS = "0";
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            widthS = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            heightS = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // 宽高互换
            if (StringUtils.equals(rotation, "90") || StringUtils.equals(rotation, "270")) {
                // A 1920x1080 stream with rotation 90 is reported as 1080 wide and 1920 high.
                String w = widthS;
                widthS = heightS;
                heightS = w;
            }
            model.setVideoWidth(StringUtils.parseInt(widthS, 0));
            model.setVideoHeight(StringUtils.parseInt(heightS, 0));
        } catch (IllegalArgumentException ex) {
        } finally {
            media.release();
        }

        // FFmpeg's description of the file is sent along with size and dimensions to create the
        // VOD upload. uploadFile uses that upload's auth and address.
        String info = FFmpegCmd.getVideoInfo(videoPath);
        return DomainFacade.getInstance().getDomain().getPublishDomain()
                .createVideoUpload(model.getTitle(), fileName, mediaItem.isTransCode(), model.getMusicCode(), publicVideoId, fileSize, mediaItem.getDuration(), widthS, heightS, info);
    }

    private void onUploadInfoReady(MusicItem model, String aacPath, VideoStsModel vod) {
        uploadFile(model, aacPath, vod);
    }

    private void uploadFile(final MusicItem model, final String updateFileName, VideoStsModel stsModel) {
        VodUploader vodUploader = new VodUploader(AppContext2.getContext());
        // Success hands the listener the MusicItem returned by publish, which by now carries the
        // local video URL.
        vodUploader.startUpload(updateFileName, model, stsModel.getUploadAuth(), stsModel.getUploadAddress(), new MainThreadUploadCallback<UploadFileInfo>() {
            @Override
            public void handleProgress(long lastS, long totalSize, int uploadFileIndex) {
                // Stores the VOD byte count so that calcTotalProgress adds it to the OSS bytes.
                uploadedSize = lastS;
                listener.onProgress(currentTaskIndex, calcTotalProgress());
            }

            @Override
            public void handleFailure(String VODClientException, String serverException) {
                listener.onUploadFailed(currentTaskIndex, VODClientException, serverException);
            }

            @Override
            public void handleSuccess(UploadFileInfo uploadFileInfo) {
                listener.onUploadSuccess(currentTaskIndex, model);
            }
        });
    }

    /**
     * Reports a failure while creating the VOD upload, with the exception text as the server
     * error.
     */
    private boolean onExtractError(Throwable throwable) {
        listener.onUploadFailed(currentTaskIndex, "", throwable.getLocalizedMessage());
        return false;
    }

    private void saveMusicTask(MusicItem model, EditMediaInfo mediaItem, String publicVideoId) {
        final String videoPath = mediaItem.getFinalUploadFile();
        // The file name is the last path segment, so "/sdcard/out/clip.mp4" gives "clip.mp4".
        final String[] items = videoPath.split("/");
        final String fileName = items[items.length - 1];
        WorkPoolAgent.create()
                .task(() -> buildVideoModel(videoPath, model, fileName, mediaItem, publicVideoId))
                .onResult(vod -> onUploadInfoReady(model, videoPath, vod))
                .onError(this::onExtractError)
                .apply();
    }

    private boolean onPublishError(Throwable throwable) {
        listener.onUploadFailed(currentTaskIndex, "save music error:" + audioPath, throwable.getLocalizedMessage());
        return false;
    }

    /**
     * Collects only atlas tasks, each with the server URL set on its success and its total size as
     * text, and returns them as a JSON array. With no atlas tasks the result is "[]".
     */
    private String buildAtlasJson(List<PublishTask> list) {
        List<PublishMediaItem> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils.equals(list.get(i).getType(), "atlas")) {
                final PublishMediaItem item = new PublishMediaItem();
                item.setPath(list.get(i).getServerUrl());
                item.setSize(list.get(i).getTotalSize() + "");
                items.add(item);
            }
        }
        return new Gson().toJson(items);
    }

    /**
     * Runs on a worker and waits on the publish domain call. It reads the paths recorded by
     * uploadTask, so it must run only after every upload has succeeded.
     */
    private MusicItem buildPublishModel() {
        final List<Integer> channelList = new ArrayList<>();
        if (ListUtils.isNotEmpty(mediaModel.getPostChannelModels())) {
            for (PostChannelModel model : mediaModel.getPostChannelModels()) {
                if (model.isSelected()) {
                    channelList.add(model.getChannelId());
                }
            }
        }
        // Holds the ids of selected channels only, as a JSON array such as [3,7].
        final String channelJson = new Gson().toJson(channelList);

        final PublishParams params = new PublishParams();
        params.setMusicFilePath(audioPath);
        params.setMusicFileType(audioFormat);
        // Replaced further down by the media info duration or the FFmpeg-measured one.
        params.setPlaySeconds("" + audioDuration);
        params.setDesc(mediaModel.getEditTitle());
        params.setVideoFilePath("");
        params.setMusicName(mediaModel.getMediaInfo().getTitle());
        params.setChannels(channelJson);
        params.setLrcUrl(mediaModel.getMediaInfo().getLyrics());
        params.setCityCode(mediaModel.getMediaInfo().getCityCode());
        params.setProvinceCode(mediaModel.getMediaInfo().getProvinceCode());
        params.setMapType(mediaModel.getMediaInfo().getMapType());
        if (StringUtils.isNotEmpty(mediaModel.getMediaInfo().getBgmCode())) {
            // A background-music code switches the post type to "6" and carries that code.
            params.setType("6");
            params.setSingMusicCode(mediaModel.getMediaInfo().getBgmCode());
        }
        if (StringUtils.isNotEmpty(coverPath)) {
            params.setCoverPath(coverPath);
        }
        params.setAtlasPics(buildAtlasJson(mediaModel.getPublishTasks()));
        params.setMusicMd5(CryptoUtils.md5(mediaModel.getMediaInfo().getFinalUploadFile()));
        params.setTopicId(mediaModel.getMediaInfo().getTopicId());
        params.setSinger(mediaModel.getMediaInfo().getSinger());
        params.setSongName(mediaModel.getMediaInfo().getSongName());
        // Original is never set for type 1 media.
        params.setOriginal(mediaModel.getMediaInfo().isOriginal()
                && mediaModel.getMediaInfo().getType() != 1);
        params.setPrivacy(mediaModel.getMediaInfo().getPrivacy());
        String videoFilePath = mediaModel.getMediaInfo().getFinalUploadFile();
        // For type 1, the back media is the file described in ext and used for the duration and
        // source checks; other types use the final upload file.
        if (mediaModel.getMediaInfo().getType() == 1) {
            videoFilePath = mediaModel.getMediaInfo().getBackMedia();
        }
        params.setExt(FFmpegCmd.getVideoInfo(videoFilePath));

        String duration = mediaModel.getMediaInfo().getDuration();
        // An empty or "0" duration falls back to FFmpeg's measurement of that same file.
        if (StringUtils.isEmpty(duration) || StringUtils.equals(duration, "0")) {
            duration = String.valueOf(FFmpegCmd.getVideoDuration(videoFilePath));
        }
        params.setPlaySeconds(duration);

        String transformPublishId = mediaModel.getMediaInfo().getRecommendPublishId();
        if (StringUtils.isNotEmpty(transformPublishId)) {
            params.setRecoPublishMusicId(transformPublishId);
        }
        if (FileUtils.isAppSourceFile(videoFilePath)) {
            params.setKySource(true);
        } else {
            params.setKySource(false);
        }
        params.setOriginalFilePath(videoFilePath);
        return DomainFacade.getInstance().getDomain().getPublishDomain().publish(params);
    }

    /**
     * For type 1 the video is uploaded through VOD after the post exists, so success is reported
     * only from uploadFile. Other types finish here.
     */
    private void onMusicReady(MusicItem musicModel) {
        if (mediaModel.getMediaInfo().getType() == 1) {
            musicModel.setVideoUrl("file://" + mediaModel.getMediaInfo().getFinalUploadFile());
            // An empty publicVideoId is passed on to createVideoUpload.
            saveMusicTask(musicModel, mediaModel.getMediaInfo(), "");
        } else {
            listener.onUploadSuccess(currentTaskIndex, musicModel);
        }
    }

    /**
     * The index passed back in every listener call.
     */
    public void setTaskIndex(int index) {
        this.currentTaskIndex = index;
    }

    public void setListener(UploadListener publishUploadHelperListener) {
        listener = publishUploadHelperListener;
    }

    /**
     * Progress totals are byte counts from calcTotalProgress. Error strings may join the texts of
     * several failed tasks.
     */
    public interface UploadListener {
        void onUploadSuccess(int uploadIndex, MusicItem musicItem);

        void onUploadFailed(int uploadIndex, String error, String serverError);

        void onProgress(int uploadIndex, long total);
    }
}
