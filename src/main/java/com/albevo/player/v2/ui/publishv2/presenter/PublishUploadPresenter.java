/*
 * Uploads a batch of media for publishing. prepareUpload screens the list; if any item lacks an
 * edit title or has a file over chunkSize, it returns those items to the view and stops. Otherwise
 * buildUploadTasks turns each item into PublishTasks, records the distinct upload types and totals
 * the bytes. Batches of 50 MiB or more go to view.finishPublish. Smaller ones fetch one OSS
 * credential per type in parallel, and only when all of them succeed does uploadEachMedia start
 * one PublishUploadHelper per item, merging progress into one rising percentage and outcomes into
 * one report.
 */
package com.albevo.player.v2.ui.publishv2.presenter;

import com.albevo.fm.R;
import com.albevo.player.base.constant.AppConstants;
import com.albevo.player.ffmpeg.FFmpegAudioExtractor;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.publish.model.OssStsToken;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.business.publish.model.PublishMediaItem2;
import com.albevo.player.v2.common.manager.misc.MiscConfigManager;
import com.albevo.player.v2.ui.publish.presenter.PublishHelperPresenter;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.albevo.player.v2.ui.publishv2.model.PublishTask;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.WorkTask;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

/**
 * 上传逻辑
 *
 */
public class PublishUploadPresenter extends MvpPresenter {

    protected PublishView view;
    /**
     * Per-file size cap in bytes used by prepareUpload: 4,194,304 by default, or the configured
     * maxUpload in MiB when positive, e.g. 10 gives 10,485,760.
     */
    protected int chunkSize = 4 * 1024 * 1024;//4M
    /**
     * Batch total in bytes (50 × 1024 × 1024) at or above which buildUploadTasks calls
     * finishPublish instead of uploading.
     */
    protected int largeSizeThreshold = 52428800;//50M

    /**
     * Distinct upload types the current batch needs, in first-seen order; one credential is
     * fetched per entry.
     */
    private List<String> uploadTypes = new ArrayList<>();
    /**
     * Credential fetch tally: the callback that brings successes plus failures up to
     * typeTotalCount decides the outcome.
     */
    private int typeTotalCount;
    private int typeSuccessCount;
    private int typeFailCount;
    /**
     * Credential per upload type, shared with every PublishUploadHelper of the batch.
     */
    private HashMap<String, OssStsToken> typeDataMap = new HashMap<>();


    /**
     * Per-media tally; the batch settles when successes plus failures reach totalUploadWorkCount.
     */
    private int totalUploadWorkCount;
    private int uploadSuccessCount;
    private int uploadFailCount;
    /**
     * Outcomes gathered for onMediaReady; both lists are emptied once the batch settles.
     */
    private ArrayList<PublishMediaMulModel> failedMedias = new ArrayList<>();
    private ArrayList<MusicItem> successMusics = new ArrayList<>();
    /**
     * processing covers screening and task building; started runs from credential loading until
     * the batch settles or credential loading fails, and prepareUpload refuses new batches while
     * either is set.
     */
    private boolean processing;
    private boolean started;

    /**
     * Sum of every item's total upload size; the denominator of computeProgressPercent.
     */
    private long totalSize;

    /**
     * Highest percentage already sent to showUploadIndex, so within a batch the reported progress
     * only increases.
     */
    private int lastReportedProgress;
    /**
     * Current batch; a helper's taskIndex is its position in this list.
     */
    private List<PublishMediaMulModel> mediaList;

    public PublishUploadPresenter(PublishView view) {
        this.view = view;
        int maxUpload = MiscConfigManager.getInstance().getMaxUpload();
        if (maxUpload > 0) {
            this.chunkSize = maxUpload * 1024 * 1024;
        }
    }

    /**
     * Keeps uploadTypes free of duplicates, so two audio items still cost one credential fetch.
     */
    private void addUploadType(String type) {
        if (!uploadTypes.contains(type)) {
            uploadTypes.add(type);
        }
    }

    /**
     * Shows the media whose files exceed the size limit; uploads only when there are none.
     * @param mediaUriList
     */
    public void prepareUpload(List<PublishMediaMulModel> mediaUriList) {
        // A call made while a batch is being built or uploaded is ignored without touching the
        // view.
        if (processing||started) {
            return;
        }
        processing = true;
        view.showLoading();
        List<PublishMediaMulModel> targetMediaList = new ArrayList<>();
        for (PublishMediaMulModel media : mediaUriList) {
            // An item with an empty edit title is flagged without checking its files.
            if (StringUtils.isEmpty(media.getEditTitle())) {
                targetMediaList.add(media);
                continue;
            }

            int type = media.getMediaInfo().getType();
            if (type == 0) {
                if (getFileSize(media.getMediaInfo().getFinalUploadFile()) > chunkSize) {
                    targetMediaList.add(media);
                }
            } else if (type == 1) {
                // Type 1 is flagged if either its final upload file or its front media exceeds
                // chunkSize.
                if (getFileSize(media.getMediaInfo().getFinalUploadFile()) > chunkSize) {
                    targetMediaList.add(media);
                } else {
                    if (getFileSize(media.getMediaInfo().getFrontMedia()) > chunkSize) {
                        targetMediaList.add(media);
                    }
                }
            } else if (type == 2) {
                // Type 2 checks its final upload file, then each atlas image; the break keeps an
                // item from being added once per oversized image.
                if (getFileSize(media.getMediaInfo().getFinalUploadFile()) > chunkSize) {
                    targetMediaList.add(media);
                } else {
                    for (int i = 0; i < ListUtils.size(media.getMediaInfo().getAtlasModels()); i++) {
                        if (getFileSize(((PublishMediaItem) media.getMediaInfo().getAtlasModels().get(i)).getPath()) > chunkSize) {
                            targetMediaList.add(media);
                            break;
                        }
                    }
                }
            }
        }

        // Any flagged item stops the whole batch: the list goes back to the view, and processing
        // is cleared so a later prepareUpload call is accepted.
        if (ListUtils.isNotEmpty(targetMediaList)) {
            view.showMediaList(targetMediaList);
            processing = false;
            return;
        }

        // Reached only when nothing was flagged; the full list is built.
        buildUploadTasks(mediaUriList);
    }

    /**
     * Empty paths and missing files count as 0 bytes, so they are not flagged and add nothing to
     * the totals.
     */
    protected long getFileSize(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return 0;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return 0;
        }
        return file.length();
    }

    public void loadTitles(List<String> titles) {
        workflow().async(() -> fetchTitles(titles)).success(this::onTitlesLoaded).apply();
    }

    /**
     * Loads post channels for the view; failures are swallowed by ignoreError.
     */
    public void loadTopics() {
        workflow().async(PublishUploadPresenter::fetchDraftList)
                .success(this::onTopicsLoaded)
                .error(PublishUploadPresenter::ignoreError)
                .apply();
    }

    /**
     * Extracts frontMedia's audio to a time-named AAC file in the upload cache and passes the path
     * with mulVideo to onPublishResult when done.
     */
    public void convertToAac(boolean mulVideo, String frontMedia) {
        final String outputAAC = AppConstants.CachePaths.uploadDir + File.separator + System.currentTimeMillis() + ".aac";
        FFmpegAudioExtractor.extractAudio(frontMedia, outputAAC, new FFmpegAudioExtractor.ExtractCallback() {
            @Override
            public void onSuccess() {
                view.onPublishResult(mulVideo, outputAAC);
            }

            @Override
            public void onFailure() {
                view.onPublishSuccess();
            }

            @Override
            public void onProgress(float progress) {
                // Displayed progress is capped at 0.95, e.g. 0.98 shows as 0.95.
                view.updateProgress(progress > 0.95f ? 0.95f : progress);
            }
        });
    }

    private void onTitlesLoaded(List<PublishMediaItem2> titleIdList) {
        view.showChannelList(titleIdList);
    }

    private void onTopicsLoaded(List<PostChannelModel> draftList) {
        view.showPostChannels(draftList);
    }

    private static List<PublishMediaItem2> fetchTitles(List<String> titles) {
        return DomainFacade.getInstance().getBusinessManager().publishBusiness().queryTitles(titles);
    }

    private static List<PostChannelModel> fetchDraftList() {
        return DomainFacade.getInstance().getBusinessManager().publishBusiness().getPostChannels();
    }

    private static boolean ignoreError(Throwable throwable) {
        return false;
    }

    /**
     * started is set right after the fetches are launched, and it blocks a second launch until the
     * batch settles or a credential fails.
     */
    public void startTypeLoading() {
        if (started){
            return;
        }
        loadTypeData(uploadTypes);
        started = true;
    }

    /**
     * Counters are reset before any fetch starts, so the completion checks compare against this
     * batch only.
     */
    private void loadTypeData(List<String> uploadTotalType) {
        this.typeTotalCount = uploadTotalType.size();
        this.typeSuccessCount = 0;
        this.typeFailCount = 0;
        for (String uploadType : uploadTotalType) {
            workflow().async(new WorkTask<OssStsToken>() {
                        @Override
                        public OssStsToken execute() {
                            return DomainFacade.getInstance().getBusinessManager().getPublishService().getUploadConfig(uploadType);
                        }
                    })
                    .success(new SuccessCallback<OssStsToken>() {
                        @Override
                        public void onSuccess(OssStsToken ossStsToken) {
                            typeDataMap.put(uploadType, ossStsToken);
                            typeSuccessCount++;
                            if (typeSuccessCount + typeFailCount < typeTotalCount) {
                                return;
                            }
                            // With 3 types where 2 succeed and 1 fails, the reply that arrives
                            // last ends the attempt here or in the error branch; uploads start
                            // only when all 3 succeed.
                            if (typeFailCount > 0) {
                                view.dismissLoading();
                                started = false;
                                return;
                            }
                            uploadEachMedia();
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public boolean onError(Throwable throwable) {
                            typeFailCount++;
                            // Each failed type gets its own dialog, with the message prefixed by
                            // the type name.
                            view.showErrorDialog(AppContext2.getContext().getString(R.string.track_remarks_edit_open_content_unknow), uploadType + throwable.getLocalizedMessage());
                            if (typeSuccessCount + typeFailCount < typeTotalCount) {
                                return false;
                            }
                            view.dismissLoading();
                            started = false;
                            return false;
                        }
                    })
                    .apply();
        }
    }

    /**
     * Rebuilds the batch from scratch: resetState drops the previous batch's counters, types and
     * credentials before each item gets its task list and total size.
     */
    public void buildUploadTasks(List<PublishMediaMulModel> mediaUriList) {
        this.mediaList = mediaUriList;
        resetState();

        totalUploadWorkCount = ListUtils.size(mediaUriList);
        for (PublishMediaMulModel media : mediaUriList) {
            int type = media.getMediaInfo().getType();
            List<PublishTask> tasks = new ArrayList<>();
            if (type == 0) {
                addUploadType("audio");
                String uploadFile = media.getMediaInfo().getFinalUploadFile();
                PublishTask task = new PublishTask("audio", uploadFile, getFileSize(uploadFile));
                tasks.add(task);
                media.setTotalUploadSize(task.getTotalSize());
            } else if (type == 2) {
                addUploadType("audio");
                addUploadType("atlas");
                String audioFile = media.getMediaInfo().getFrontMedia();
                PublishTask audioTask = new PublishTask("audio", audioFile, getFileSize(audioFile));
                tasks.add(audioTask);
                int totalSize = (int) audioTask.getTotalSize();
                for (int i = 0; i < ListUtils.size(media.getMediaInfo().getAtlasModels()); i++) {
                    String imgFile = ((PublishMediaItem) media.getMediaInfo().getAtlasModels().get(i)).getPath();
                    PublishTask imgTask = new PublishTask("atlas", imgFile, getFileSize(imgFile));
                    imgTask.setIndex(i);
                    imgTask.setSourceType(((PublishMediaItem) media.getMediaInfo().getAtlasModels().get(i)).getSourceType());
                    tasks.add(imgTask);
                    totalSize += imgTask.getTotalSize();
                }
                media.setTotalUploadSize(totalSize);
            } else if (type == 1) {
                addUploadType("audio");
                addUploadType("cover");
                String audioFile = media.getMediaInfo().getFinalUploadFile();
                PublishTask audioTask = new PublishTask("audio", audioFile, getFileSize(audioFile));
                tasks.add(audioTask);
                int totalSize = (int) audioTask.getTotalSize();
                String coverPath = PublishHelperPresenter.extractFirstFrame(media.getMediaInfo().getFrontMedia());
                if (StringUtils.isNotEmpty(coverPath)) {
                    PublishTask imgTask = new PublishTask("cover", coverPath, getFileSize(coverPath));
                    tasks.add(imgTask);
                    totalSize += imgTask.getTotalSize();
                }
                // The front media's size is counted too: 2 MB audio, a 0.1 MB cover and 3 MB of
                // front media give 5.1 MB.
                totalSize += getFileSize(media.getMediaInfo().getFrontMedia());
                media.setTotalUploadSize(totalSize);
            }
            media.setPublishTasks(tasks);
        }
        totalSize = computeTotalSize();
        new StringBuilder().append("======totalUploadWorkCount:").append(totalUploadWorkCount);
        // Items of 12 MiB and 40 MiB total 52 MiB, which reaches the 50 MiB threshold and goes to
        // finishPublish.
        if (totalSize >= largeSizeThreshold) {
            view.finishPublish();
        } else {
            startTypeLoading();
        }
        // Cleared on both branches, so prepareUpload accepts calls again unless started is set.
        this.processing = false;
    }

    private long computeTotalSize() {
        long totalSize = 0;
        for (PublishMediaMulModel media : mediaList) {
            totalSize += media.getTotalUploadSize();
        }
        return totalSize;
    }

    /**
     * Leaves processing, started and mediaList alone; the callers set those.
     */
    private void resetState() {
        totalUploadWorkCount = 0;
        uploadSuccessCount = 0;
        uploadFailCount = 0;
        uploadTypes.clear();
        typeTotalCount = 0;
        typeSuccessCount = 0;
        typeFailCount = 0;
        successMusics.clear();
        failedMedias.clear();
        typeDataMap.clear();
        totalSize = 0;

        lastReportedProgress = 0;
    }

    /**
     * One helper per item, each given the item's position so its progress callbacks can find the
     * item in mediaList; all helpers share typeDataMap.
     */
    private void uploadEachMedia() {
        int index = 0;
        for (PublishMediaMulModel media : mediaList) {
            PublishUploadHelper publishUploadHelper = new PublishUploadHelper();
            publishUploadHelper.setTaskIndex(index);
            publishUploadHelper.setListener(new PublishUploadHelper.UploadListener() {
                @Override
                public void onUploadFailed(int taskIndex, String msg, String exceptionTrace) {
                    uploadFailCount++;
                    failedMedias.add(media);
                    //异常
                    int mediaType = media.getMediaInfo().getType();
                    String tag = PublishTrackUtils.contentTypeLabel(mediaType);
                    // Type 2 tags also carry the image count, e.g. the label followed by 3 for
                    // three images.
                    if (mediaType == 2) {
                        tag += ListUtils.size(media.getMediaInfo().getAtlasModels());
                    }
                    view.showErrorDialog(tag, msg + exceptionTrace);
                    // The last settled item reports the batch: a toast if every item failed,
                    // otherwise onMediaReady with both lists. started is then cleared and the
                    // lists are emptied.
                    if (uploadSuccessCount + uploadFailCount >= totalUploadWorkCount) {
                        if (uploadFailCount >= totalUploadWorkCount) {
                            view.showToast(exceptionTrace);
                        } else {
                            view.onMediaReady(successMusics, failedMedias);
                        }
                        started = false;
                        successMusics.clear();
                        failedMedias.clear();
                    }
                    Logger.log("ffuucckk", "=====上传失败index:" + taskIndex+" "+msg+" "+exceptionTrace);
                }

                @Override
                public void onUploadSuccess(int taskIndex, MusicItem musicItem) {
                    uploadSuccessCount++;
                    successMusics.add(musicItem);
                    Logger.log("ffuucckk", "=====上传成功index:" + taskIndex);
                    // Same settlement as the failure path, with an empty toast message when every
                    // item failed.
                    if (uploadSuccessCount + uploadFailCount >= totalUploadWorkCount) {
                        if (uploadFailCount >= totalUploadWorkCount) {
                            view.showToast("");
                        } else {
                            view.onMediaReady(successMusics, failedMedias);
                        }
                        started = false;
                        successMusics.clear();
                        failedMedias.clear();
                    }
                }

                @Override
                public void onProgress(int taskIndex, long uploadedSize) {
                    // Stores this item's uploaded bytes and recomputes the batch percentage; only
                    // an increase reaches the view.
                    mediaList.get(taskIndex).setCurrentUploadSize(uploadedSize);
                    int progress = computeProgressPercent();
                    if (progress > lastReportedProgress) {
                        lastReportedProgress = progress;
                        view.showUploadIndex(lastReportedProgress);
                    }
                }
            });
            publishUploadHelper.startUpload(media, typeDataMap);
            index++;
        }
    }

    /**
     * Percentage of batch bytes uploaded: 3,145,728 of 12,582,912 gives 25, and the cast
     * truncates, so 24.9 becomes 24.
     */
    private int computeProgressPercent() {
        long currentSize = 0;
        for (PublishMediaMulModel media : mediaList) {
            currentSize += media.getCurrentUploadSize();
        }
        return (int) (currentSize * 100d / totalSize);
    }
}
