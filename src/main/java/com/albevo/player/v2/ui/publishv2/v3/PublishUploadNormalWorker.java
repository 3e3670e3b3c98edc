/*
 * Uploads a draft's local media files to OSS, using per-kind STS tokens passed in the input as
 * JSON. The generated object keys are written under PublishSaveMusicWorker's key names. The draft
 * type picks the files: 0 uploads audio, 1 audio plus cover, 2 audio plus each atlas image. Each
 * progress callback writes byte counts into the draft, saves it and posts a change event. An
 * upload error sets status 3 but stops neither the switch nor the atlas loop, and the worker still
 * returns success with every key, so later workers must check the status.
 */
package com.albevo.player.v2.ui.publishv2.v3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.albevo.fm.R;
import com.albevo.player.filecloud.StsCredentialProvider;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.publish.model.OssStsToken;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.publish.db.PublishDraft;
import util.StringUtils;

public class PublishUploadNormalWorker extends Worker {

    /**
     * Bytes reported so far for the file now uploading. uploadFile resets it to 0 before each
     * file.
     */
    private long currentUploadedBytes = 0;
    /**
     * Bytes of finished atlas files. For example, with atlas files of 100 and 200 bytes, once the
     * first is done and the second has reported 50, the draft shows 150. A new worker instance
     * starts at 0.
     */
    private long atlasUploadedTotal = 0;

    public static final String KEY_PUBLISH_TAG = "publishTag";

    public PublishUploadNormalWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        String draftId = data.getString("draftId");
        PublishDraft draft = DomainFacade.getInstance().getBusinessManager().getPublishService().getDraft(draftId);
        // A draft already at status 3 is not uploaded again. The input is passed through as
        // output.
        if (draft.getStatus() == 3) {
            return Result.success(getInputData());
        }
        // Every type uploads audio, so the audio token is always parsed.
        OssStsToken audioSts = JsonUtils.fromJson(data.getString(PublishConstants.KEY_PUBLISH_AUDIO), OssStsToken.class);
        String audioPath = draft.getTmpAudioUrl();
        // Keys are generated before uploading, so a failed upload still leaves its key in the
        // output.
        String audioServerUrl = buildObjectKey(audioPath, audioSts);

        Data.Builder outputBuilder = new Data.Builder();
        // Types other than 0, 1 and 2 upload nothing and emit no server keys.
        switch (draft.getType()) {
            case 0: {
                uploadFile(draft, "audio", outputBuilder, audioSts, draft.getTmpAudioUrl(), audioServerUrl);
                outputBuilder.putString(PublishSaveMusicWorker.KEY_SERVER_AUDIO_URL, audioServerUrl);
                break;
            }
            case 1: {
                uploadFile(draft, "audio", outputBuilder, audioSts, draft.getTmpAudioUrl(), audioServerUrl);
                outputBuilder.putString(PublishSaveMusicWorker.KEY_SERVER_AUDIO_URL, audioServerUrl);

                OssStsToken coverSts = JsonUtils.fromJson(data.getString(PublishConstants.KEY_PUBLISH_COVER), OssStsToken.class);
                String coverPath = draft.getTmpCoverUrl();
                String coverServerUrl = buildObjectKey(coverPath, coverSts);
                uploadFile(draft, "cover", outputBuilder, coverSts, draft.getTmpCoverUrl(), coverServerUrl);
                outputBuilder.putString(PublishSaveMusicWorker.KEY_SERVER_COVER_URL, coverServerUrl);
                break;
            }
            case 2: {
                uploadFile(draft, "audio", outputBuilder, audioSts, draft.getTmpAudioUrl(), audioServerUrl);
                outputBuilder.putString(PublishSaveMusicWorker.KEY_SERVER_AUDIO_URL, audioServerUrl);
                OssStsToken atlasSts = JsonUtils.fromJson(data.getString(PublishConstants.KEY_PUBLISH_ATLAS), OssStsToken.class);
                List<PublishMediaItem> atlasItems = draft.getAtlasModels();
                List<PublishMediaItem> serverAtlasItems = new ArrayList<>();
                currentUploadedBytes = 0;
                for (PublishMediaItem atlasItem : atlasItems) {
                    String atlasServerUrl = buildObjectKey(atlasItem.getPath(), atlasSts);
                    uploadFile(draft, "atlas", outputBuilder, atlasSts, atlasItem.getPath(), atlasServerUrl);
                    // Each server item keeps the local item's info but takes the object key as its
                    // path. The whole list goes out as JSON under the atlas key.
                    PublishMediaItem serverAltlasItem = new PublishMediaItem();
                    serverAltlasItem.setInfo(atlasItem.getInfo());
                    serverAltlasItem.setPath(atlasServerUrl);
                    serverAtlasItems.add(serverAltlasItem);
                }
                String jsonAtlasList = JsonUtils.toJson(serverAtlasItems);
                outputBuilder.putString(PublishSaveMusicWorker.KEY_SERVER_ATLAS_URLS, jsonAtlasList);
                break;
            }
        }

        outputBuilder.putString("draftId", draftId);
        // Final save after all uploads, carrying the last progress values and any status 3.
        DomainFacade.getInstance().getBusinessManager().getPublishService().saveDraft(draft);
        LiveMirror.getInstance().post("publish_work_draft_status_changed", draft);
        return Result.success(outputBuilder.build());
    }

    /**
     * Builds a fresh OSS client from the token and uploads synchronously with putObject. Progress
     * is recorded in the draft field that matches type. Client and service exceptions are caught
     * and only mark the draft failed; they are not rethrown to doWork.
     */
    private void uploadFile(PublishDraft draft, String type, Data.Builder data, OssStsToken sts, String filePath, String serverFilePath) {
        StsCredentialProvider credentialProvider = new StsCredentialProvider(sts.getAccessKeyId(), sts.getAccessKeySecret(), sts.getSecurityToken(), sts.getExpiration());
        OSS oss = new OSSClient(getApplicationContext(), sts.getEndpoint(), credentialProvider);
        currentUploadedBytes = 0;
        // buildObjectKey always returns a key with a leading '/', and it is dropped for this
        // request only. The caller's copy, which goes into the output, keeps the slash.
        if (serverFilePath.startsWith("/")) {
            serverFilePath = serverFilePath.substring(1);
        }
        PutObjectRequest put = new PutObjectRequest(sts.getBucket(), serverFilePath, filePath);
        // Every progress tick saves the whole draft and posts the change event.
        put.setProgressCallback((request, currentSize, totalSize) -> {
            if (StringUtils.equals(type, "audio")) {
                draft.setUploadedAudioSize(currentSize);
            } else if (StringUtils.equals(type, "cover")) {
                draft.setUploadedCoverSize(currentSize);
            } else if (StringUtils.equals(type, "atlas")) {
                // Atlas progress is reported as finished atlas files plus this file's current
                // bytes.
                currentUploadedBytes = currentSize;
                draft.setUploadedAtlasSize(atlasUploadedTotal + currentUploadedBytes);
            }
            DomainFacade.getInstance().getBusinessManager().getPublishService().saveDraft(draft);
            LiveMirror.getInstance().post("publish_work_draft_status_changed", draft);
        });
        try {
            oss.putObject(put);
            // Adds this file's last reported size to the atlas total. If no progress callback
            // fired, currentUploadedBytes is still 0 from the reset, and nothing is added.
            if (StringUtils.equals(type, "atlas")) {
                atlasUploadedTotal = atlasUploadedTotal + currentUploadedBytes;
                draft.setUploadedAtlasSize(atlasUploadedTotal);
            }
        } catch (ClientException e) {
            e.printStackTrace();
            draft.setStatus(3);
            draft.setExtraError("上传" + type + "-" + draft.getCode() + "-" + e.getMessage());
            draft.setShowError(AppContext2
                    .getContext()
                    .getString(R.string.feed_upload_error_default_tip));
        } catch (ServiceException e) {
            e.printStackTrace();
            draft.setStatus(3);
            draft.setExtraError("上传" + type + "-" + draft.getCode() + "-" + e.getMessage());
            draft.setShowError(AppContext2
                    .getContext()
                    .getString(R.string.feed_upload_error_default_tip));
        }
    }

    /**
     * The extension is the text after the last '.', lowercased and cut at any '?'. The name is a
     * random UUID without dashes. For example, "/sdcard/a/Song.MP3" with dir "music" gives
     * "/music/<32 hex chars>.mp3". With no dot, lastIndexOf returns -1, so the whole lowercased
     * path becomes the extension.
     */
    private String buildObjectKey(String localPath, OssStsToken sts) {
        String ext = localPath.substring(localPath.lastIndexOf(".") + 1).toLowerCase();
        if (ext.contains("?")) {
            ext = ext.split("\\?")[0];
        }
        return "/" + sts.getDir() + "/" + UUID.randomUUID().toString().replaceAll("-", "") + "." + ext;
    }

}
