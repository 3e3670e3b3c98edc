/*
 * Submits the publish request for a stored draft. It combines the draft's metadata with the server
 * object keys that PublishUploadNormalWorker writes to its output. On success the returned
 * MusicItem is cached in DraftCache under the draft id, and its music code goes out in the output.
 * On any exception the draft gets status 3, a diagnostic string and user-facing error text. The
 * draft is saved on both paths and doWork always returns success, so the outcome travels through
 * the draft status, not the WorkManager result.
 */
package com.albevo.player.v2.ui.publishv2.v3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.albevo.fm.R;
import com.albevo.player.ffmpeg.FFmpegCmd;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.CryptoUtils;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.repository.media.data.FeedMessage;
import com.albevo.player.v2.utils.FileUtils;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.datasource.repository.http.configuration.exception.NetworkException;

import app.publish.db.PublishDraft;
import app.player.exceptions.ApiException;
import app.publish.params.PublishParams;
import util.StringUtils;

public class PublishSaveMusicWorker extends Worker {

    public static final String KEY_PUBLISH_TAG = "publishTag";
    /**
     * These are the output key names of PublishUploadNormalWorker, read back here as input.
     */
    public static final String KEY_SERVER_AUDIO_URL = "server_audio_url";
    public static final String KEY_SERVER_VIDEO_URL = "server_video_url";
    public static final String KEY_SERVER_COVER_URL = "server_cover_url";
    public static final String KEY_SERVER_ATLAS_URLS = "server_atlas_urls";


    public PublishSaveMusicWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        String audio = inputData.getString(KEY_SERVER_AUDIO_URL);
        String cover = inputData.getString(KEY_SERVER_COVER_URL);
        String atlas = inputData.getString(KEY_SERVER_ATLAS_URLS);
        // "draftId" is the key all three workers use to find the same stored draft.
        String draftId = inputData.getString("draftId");
        PublishDraft draft = DomainFacade.getInstance().getBusinessManager().getPublishService().getDraft(draftId);
        // Status 3 is what every failure path sets. An earlier failure is not retried, and the
        // input is passed through unchanged as output.
        if (draft.getStatus() == 3) {
            return Result.success(getInputData());
        }
        Data.Builder outputBuilder = new Data.Builder();
        MusicItem item = null;
        Gson gson = new Gson();
        // Channel ids are sent as one JSON string.
        String channel = gson.toJson(draft.getSelectChannelIds());
        PublishParams params = new PublishParams();
        params.setMusicFilePath(audio);
        params.setMusicFileType(draft.getTmpAudioExt());
        params.setMusicFileSize(draft.getAudioFileSize() + "");
        params.setMusicName(draft.getContent());
        params.setDesc("");
        params.setTopicId(draft.getTopicId());
        params.setChannels(channel);
        params.setLrcUrl(draft.getLyrics());
        params.setLrcTaskId(draft.getLyricsTaskId());
        params.setSource(draft.getSource());
        params.setSingMusicCodeNew(draft.getSingMusicCodeNew());
        // A background-music code switches the request to type 6 and sends that code as the
        // sing-music code.
        if (StringUtils.isNotEmpty(draft.getBgmCode())) {
            params.setType("6");
            params.setSingMusicCode(draft.getBgmCode());
        }
        // Cover is only set when non-empty. The atlas JSON is set as-is and is null when the input
        // has no atlas key.
        if (StringUtils.isNotEmpty(cover)) {
            params.setCoverPath(cover);
        }
        params.setAtlasPics(atlas);
        params.setCityCode(draft.getCityCode());
        params.setProvinceCode(draft.getProvinceCode());
        params.setMapType(draft.getMapType());
        params.setDefaultSelected(draft.isDefaultSelected());
        // Type 1 drafts never allow atlas editing, whatever the draft's own flag says.
        params.setAllowEditAtlas(draft.isAllowEditAtlas() && draft.getType() != 1);
        String original = draft.getFrontMediaUrl();
        // The MD5 is always taken from the front media file, even for type 1, which describes its
        // video from the back media below.
        params.setMusicMd5(CryptoUtils.fileMd5ForPath(original));
        String videoFilePath = original;
        // For example, a type 0 draft uses the front file for MD5, video info and duration. A type
        // 1 draft uses the front file only for the MD5.
        if (draft.getType() == 1) {
            videoFilePath = draft.getBackMediaUrl();
        }
        params.setExt(FFmpegCmd.getVideoInfo(videoFilePath));
        long playSeconds = draft.getDuration();
        // A stored duration of 0 or less falls back to probing the chosen file with FFmpeg.
        if (playSeconds <= 0) {
            playSeconds = FFmpegCmd.getVideoDuration(videoFilePath);
        }
        params.setPlaySeconds(String.valueOf(playSeconds));
        String recoPublishMusicId = draft.getRecommendPublishId();
        if (StringUtils.isNotEmpty(recoPublishMusicId)) {
            params.setRecoPublishMusicId(recoPublishMusicId);
        }
        params.setKySource(FileUtils.isAppSourceFile(videoFilePath));
        params.setOriginalFilePath(videoFilePath);
        try {
            item = DomainFacade.getInstance().getBusinessManager().getPublishService().submitPublish(params);
            if (draft.getType() == 1) {
                item.setVideoWidth((int) draft.getVideoWidth());
                item.setVideoHeight((int) draft.getVideoHeight());
                item.setVideoUrl("file://" + draft.getBackMediaUrl());
            }
            DraftCache.getInstance().putFeedModel(draftId, item);
        } catch (Exception e) {
            // Any exception marks the draft failed. extraError records the step, draft code and
            // exception message, while showError holds the text for display.
            draft.setStatus(3);
            draft.setExtraError("saveMusic-" + draft.getCode() + "-" + e.getMessage());
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                String failedContent = apiException.getExt();
                draft.setErrorCode(apiException.getCode());
                draft.setError(failedContent);
                // Code 70001 carries FeedMessage JSON in ext. Its feed message and recommended
                // music name are copied onto the draft when it parses.
                if (apiException.getCode() == 70001) {
                    FeedMessage message = JsonUtils.fromJson(failedContent, FeedMessage.class);
                    if (null != message) {
                        draft.setFeedShowError(message.getFeedItemMessage());
                        draft.setRecommendTitle(message.getRecommendedMusicName());
                    }
                }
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
        outputBuilder.putString("draftId", draftId);
        // An empty music code means no item was returned.
        outputBuilder.putString("music_code", item != null ? item.getMusicCode() : "");

        // Saved on both paths, so a failure is persisted before returning success.
        DomainFacade.getInstance().getBusinessManager().getPublishService().saveDraft(draft);
        return Result.success(outputBuilder.build());
    }


}
