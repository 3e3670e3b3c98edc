/*
 * Declares the publishing operations: local draft storage and lookup, submitting music, paging
 * public videos, topics, channels and recommended music, lyric recognition and upload, and
 * fetching upload credentials. The abstract methods carry the behaviour. Each default method is an
 * alias that forwards to one abstract method with the same arguments and returns its result. An
 * implementation therefore supplies only the abstract set, and both names of each alias stay in
 * step.
 */
package com.albevo.player.v2.business.publish;

import androidx.core.util.Pair;

import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.main.sing.business.model.PublicVideoModel;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.publish.model.OssStsToken;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.business.publish.model.PublishContent;
import com.albevo.player.v2.business.publish.model.PublishModel;
import com.albevo.player.v2.business.publish.model.PublishNameModel;
import com.albevo.player.v2.business.publish.model.MusicListPageModel;
import com.albevo.player.v2.business.publish.model.RecommendTitleModel;
import com.albevo.player.v2.business.publish.model.VideoStsModel;
import com.albevo.player.v2.repository.publish.data.CutMusicUpload;
import com.albevo.player.v2.repository.publish.data.MusicCutInfo;
import com.albevo.player.v2.repository.publish.data.MusicCutInfos;
import com.albevo.player.v2.repository.publish.data.PublishConfigData;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;

import java.util.ArrayList;
import java.util.List;

import app.publish.db.PublishDraft;
import app.publish.db.PublishedMusic;
import app.publish.params.PublishParams;

/**
 * 发布服务接口，具体实现由 {@link PublishServiceImpl} 完成。
 */
public interface PublishService {

    String resolveUploadResult(String code, int type, String lowReliability);

    PublishDraft getDraft(String draftId);

    void deleteDraft(PublishDraft local);

    void deleteDraftGroup(String groupId);

    void saveDraft(PublishDraft local);

    MusicItem submitPublish(PublishParams requestModel);

    ArrayList submitTopicMusic(String topicId, String musicListJson);

    PublicVideoModel fetchPublicVideos(String lastId, int limit);

    void uploadLyricFile(String path, OssUploader.KeyUploadCallback handler);

    MusicCutInfos getUploadTaskStatus(String taskId);

    PublicVideoModel fetchPublicVideosPage(String lastId, int limit);

    void submitFeedback(String code, String url, String feedbackType);

    List<PublishDraft> loadAllDrafts();

    /**
     * Alias for loadAllDrafts, so overriding only loadAllDrafts changes what both names return.
     */
    default List<PublishDraft> getDrafts() {
        return loadAllDrafts();
    }

    MusicCutInfo getMusicTaskStatus(String taskId);

    PublishModel getPublishTopicPage(int page, String tag);

    List<PostChannelModel> getPostChannels();

    CutMusicUpload fetchMusicDetail(String musicUrl);

    PublishNameModel getPublishInfoByNames(List<String> names);

    List<RecommendTitleModel> getTopicsByTitles(List<String> titles);

    List<com.albevo.player.v2.business.publish.model.PublishMediaItem2> queryTitles(List<String> titles);

    List<String> filterExistingMd5s(List<String> md5s);

    PublishConfigData getPublishConfig();

    MusicListPageModel loadMusicPage(int page, int pageSize);

    /**
     * Size, duration and dimensions are passed as strings rather than numbers, and isTransCode is
     * the only boolean argument.
     */
    VideoStsModel createVideoUpload(String title, String fileName, boolean isTransCode, String musicCode,
                                    String publicVideoId, String fileSize, String duration,
                                    String width, String height, String extInfo);

    List<PublishedMusic> getDraftGroups();

    /**
     * Splits one group's drafts into two lists; the implementation returns null instead of a pair
     * when any draft in the group has another type, so callers must check before reading first or
     * second.
     */
    Pair<List<PublishDraft>, List<PublishDraft>> splitDraftsByType(String groupId);

    PublishContent getWebLinkInfo(String url);

    ArrayList<PublishDraft> createDraftsFromMedia(List<PublishMediaMulModel> mediaMulModels, int recommendPublishCount);

    OssStsToken getUploadConfig(String type);

    /**
     * Alias for createDraftsFromMedia with the same arguments, so both build and persist drafts
     * identically.
     */
    default ArrayList<PublishDraft> createDrafts(List<PublishMediaMulModel> mediaMulModels, int recommendPublishCount) {
        return createDraftsFromMedia(mediaMulModels, recommendPublishCount);
    }

    /**
     * Alias for saveDraft; both persist through the same local insert.
     */
    default void saveLocalDraft(PublishDraft local) {
        saveDraft(local);
    }

    /**
     * Despite its name this forwards to getDraftGroups and so returns the same PublishedMusic
     * records.
     */
    default List<PublishedMusic> queryPublishedMusic() {
        return getDraftGroups();
    }

    /**
     * Alias for submitPublish, including all its local bookkeeping after the server save.
     */
    default MusicItem publish(PublishParams requestModel) {
        return submitPublish(requestModel);
    }
}
