/*
 * Implements the publishing service as one shared instance on top of the domain base class's
 * repository, whose remote side calls the server and whose local side holds draft and
 * published-music tables. Most methods make a single remote call and copy the response fields into
 * a business model. Drafts pass through the shared DraftCache: getDraft fills it from the local
 * table on a miss, and createDraftsFromMedia writes each draft to both the table and the cache, so
 * later lookups return the same object. submitPublish also edits shared selection state in
 * PublishHelper and appends to the used-rids preference, which loadMusicPage reads to flag
 * recommended music as used.
 */
package com.albevo.player.v2.business.publish;

import util.ListUtils;
import util.StringUtils;

import androidx.core.util.Pair;

import com.bilibili.boxing.model.entity.impl.AudioMedia;
import com.albevo.player.filecloud.OssUploader;
import com.albevo.player.main.sing.business.model.PublicVideoModel;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.publish.model.MusicListPageModel;
import com.albevo.player.v2.business.publish.model.OssStsToken;
import com.albevo.player.v2.business.publish.model.PostChannelModel;
import com.albevo.player.v2.business.publish.model.PublishContent;
import com.albevo.player.v2.business.publish.model.PublishMediaItem;
import com.albevo.player.v2.business.publish.model.PublishModel;
import com.albevo.player.v2.business.publish.model.PublishNameModel;
import com.albevo.player.v2.business.publish.model.RecommendTitleModel;
import com.albevo.player.v2.business.publish.model.VideoStsModel;
import com.albevo.player.v2.persistent.sp.PublishSpStore;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.repository.publish.data.BatchEqualsRequest;
import com.albevo.player.v2.repository.publish.data.BatchEqualsResult;
import com.albevo.player.v2.repository.publish.data.CutMusicUpload;
import com.albevo.player.v2.repository.publish.data.IdTitleInfo;
import com.albevo.player.v2.repository.publish.data.LyricsInfo;
import com.albevo.player.v2.repository.publish.data.MusicCutInfo;
import com.albevo.player.v2.repository.publish.data.MusicCutInfos;
import com.albevo.player.v2.repository.publish.data.MusicPageResponse;
import com.albevo.player.v2.repository.publish.data.MusicSaveResult;
import com.albevo.player.v2.repository.publish.data.OssCredentials;
import com.albevo.player.v2.repository.publish.data.PublishConfigData;
import com.albevo.player.v2.repository.publish.data.RecommendedTitle;
import com.albevo.player.v2.repository.publish.data.VideoUploadInfo;
import com.albevo.player.v2.ui.publishv2.model.PublishMediaMulModel;
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils;
import com.albevo.player.v2.ui.publishv2.v3.DraftCache;
import com.albevo.player.v2.utils.AesCipherUtils;
import com.albevo.player.v2.utils.helper.MediaFeedMapper;
import com.albevo.player.v2.utils.publish.PublishHelper;
import com.lanrenex.domain.BaseDomain;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import music.data.VideoListResult;
import app.publish.db.PublishDraft;
import app.publish.db.PublishedMusic;
import app.publish.db.RecommendPublishInfo;
import app.publish.params.PublishParams;

/**
 * 发布服务实现。
 */
public class PublishServiceImpl extends BaseDomain implements PublishService {

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, on the
     * first getInstance call, and class initialization makes that construction happen once across
     * threads.
     */
    private static class InstanceHolder {
        private static PublishServiceImpl sInstance = new PublishServiceImpl();

        static PublishServiceImpl get() {
            return sInstance;
        }
    }

    public static PublishServiceImpl getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public String resolveUploadResult(String code, int type, String lowReliability) {
        // The result collapses to one string: "0" when the server flags low reliability (checked
        // first, so it wins even if a lyric URL is present), else the lyric URL when non-empty,
        // else an empty string, which is also returned for a null result.
        LyricsInfo uploadResult = getRepository().publishRemote().recognizeLrc(code, type, lowReliability);
        if (uploadResult != null) {
            if (uploadResult.getLowReliability()) {
                return "0";
            } else if (StringUtils.isNotEmpty(uploadResult.getLrcUrl())) {
                return uploadResult.getLrcUrl();
            }
        }
        return "";
    }

    @Override
    public PublishDraft getDraft(String draftId) {
        // Cache first; on a miss the row is read by primary key and cached under its code, so
        // later calls and loadAllDrafts get back this same instance.
        if (DraftCache.getInstance().containsDraft(draftId)) {
            return DraftCache.getInstance().getDraft(draftId);
        } else {
            PublishDraft local = getRepository().publishLocal().getByPrimaryKey(draftId);
            DraftCache.getInstance().putDraft(local.getCode(), local);
            return local;
        }
    }

    @Override
    public void deleteDraft(PublishDraft local) {
        // Deletes by the draft's code, so only the code field of the passed object is used.
        getRepository().publishLocal().deleteByCode(local.getCode());
    }

    @Override
    public void deleteDraftGroup(String groupId) {
        getRepository().publishLocal().deleteByGroupId(groupId);
    }

    @Override
    public void saveDraft(PublishDraft local) {
        // Same local insert that createDraftsFromMedia uses for each new draft.
        getRepository().publishLocal().insertGroup(local);
    }

    @Override
    public MusicItem submitPublish(PublishParams requestModel) {
        // Set before toParams so the tracked task title is part of the request sent to the server.
        if (StringUtils.isNotEmpty(PublishTrackUtils.getTaskTitle())) {
            requestModel.setTaskTitle(PublishTrackUtils.getTaskTitle());
        }
        // The server save comes before any local change, so if it throws, the used rids, the
        // selected media and the published-music record stay as they were.
        SongInfo model = getRepository().publishRemote().saveMusic(requestModel.toParams());

        if (requestModel.getRecoPublishMusicId() != null) {
            PublishSpStore publishSpStore = PersistentManager.getInstance().get(PublishSpStore.class);
            String originRids = publishSpStore.getUsedRids();
            // Appends the recommended id to the comma-separated used list, e.g. "" becomes "r7"
            // and "r1" becomes "r1,r7"; loadMusicPage splits this string to mark items used.
            String newRids = StringUtils.isEmpty(originRids) ? originRids + requestModel.getRecoPublishMusicId() : originRids + "," + requestModel.getRecoPublishMusicId();
            publishSpStore.setUsedRids(newRids);

            Map<String, AudioMedia> media = PublishHelper.INSTANCE.getRidMediaMap();

            // Drops every shared rid-media entry whose o() equals the published recommended id;
            // removal goes through the iterator to avoid ConcurrentModificationException.
            Iterator<Map.Entry<String, AudioMedia>> iterator = media.entrySet().iterator();
            while (iterator.hasNext()) {
                AudioMedia temp = iterator.next().getValue();
                if (temp != null && temp.o() != null && StringUtils.equals(temp.o(), requestModel.getRecoPublishMusicId())) {
                    iterator.remove();
                }
            }
        }

        // Likewise removes each selected media whose n() equals the original file path, so the
        // published file leaves the shared selection.
        Iterator<AudioMedia> audioMediaIterator = PublishHelper.INSTANCE.getSelectedMedias().iterator();
        while (audioMediaIterator.hasNext()) {
            AudioMedia media = audioMediaIterator.next();
            if (media != null) {
                if (StringUtils.equals(requestModel.getOriginalFilePath(), media.n())) {
                    audioMediaIterator.remove();
                }
            }
        }

        // Upsert of the published-music record, looked up by passing the MD5 to getByPath; an
        // existing row is reused and its name, path and update time are overwritten, otherwise a
        // new row is filled.
        if (PublishHelper.INSTANCE.isRecordEnabled() && StringUtils.isNotEmpty(requestModel.getMusicMd5())) {
            PublishedMusic local = getRepository().publishLocal().getByPath(requestModel.getMusicMd5());
            if (local == null) {
                local = new PublishedMusic();
            }
            local.setMusicMD5(requestModel.getMusicMd5());
            local.setMusicName(requestModel.getMusicName());
            local.setPath(requestModel.getOriginalFilePath());
            local.setUpdateTime(System.currentTimeMillis());
            getRepository().publishLocal().insertTask(local);
        }

        return MediaFeedMapper.fromEntity(model);
    }

    @Override
    public ArrayList<MusicItem> submitTopicMusic(String topicId, String musicListJson) {
        // The raw cast compiles for any list the mapper returns but throws ClassCastException at
        // runtime unless it is an ArrayList.
        return (ArrayList) MediaFeedMapper.toFeedModels(getRepository().publishRemote().batchSaveMusic(topicId, musicListJson));
    }

    @Override
    public PublicVideoModel fetchPublicVideos(String lastId, int limit) {
        // The limit is sent as a string; lastId is the cursor, and the response's lastId is handed
        // back for the next page.
        VideoListResult result = getRepository().publishRemote().getPublicVideoList(lastId, String.valueOf(limit));

        PublicVideoModel publicVideoModel = new PublicVideoModel();
        publicVideoModel.setLastId(result.getLastId());
        List<PublicVideoModel.VideoListModel> videoListModels = new ArrayList<>();
        // A missing or empty video list still yields a non-null, empty video list on the model.
        if (ListUtils.isNotEmpty(result.getVideoList())) {
            for (VideoListResult.VideoItem item : result.getVideoList()) {
                PublicVideoModel.VideoListModel videoModel = new PublicVideoModel.VideoListModel();
                videoModel.setId(item.getId());
                videoModel.setTitle(item.getName());
                videoModel.setCover(item.getCover());
                videoModel.setVideoUrl(item.getCdnAddr());
                videoModel.setDuration(item.getPlayTime());
                videoModel.setMusicCode(item.getMusicCode());
                videoListModels.add(videoModel);
            }
        }
        publicVideoModel.setVideos(videoListModels);
        return publicVideoModel;
    }

    @Override
    public void uploadLyricFile(String path, OssUploader.KeyUploadCallback handler) {
        // Gets "lrc" credentials through the facade's publish service, then passes them with the
        // local path to the uploader; the outcome is reported only through the handler.
        OssStsToken token = DomainFacade.getInstance().getDomains().getPublishService().getUploadConfig("lrc");
        OssUploader uploader = OssUploader.getInstance(AppContext2.getContext());
        uploader.uploadFileWithCallback(token, path, handler, false);
    }

    @Override
    public MusicCutInfos getUploadTaskStatus(String taskId) {
        return getRepository().publishRemote().getMusicCutInfos(taskId);
    }

    @Override
    public PublicVideoModel fetchPublicVideosPage(String lastId, int limit) {
        // Builds the model exactly as fetchPublicVideos does, field for field.
        VideoListResult videoListResultResponse = getRepository().publishRemote().getPublicVideoList(lastId, String.valueOf(limit));

        PublicVideoModel publicVideoModel = new PublicVideoModel();
        publicVideoModel.setLastId(videoListResultResponse.getLastId());
        List<PublicVideoModel.VideoListModel> videoListModels = new ArrayList<>();
        if (ListUtils.isNotEmpty(videoListResultResponse.getVideoList())) {
            for (VideoListResult.VideoItem item : videoListResultResponse.getVideoList()) {
                PublicVideoModel.VideoListModel videoModel = new PublicVideoModel.VideoListModel();
                videoModel.setId(item.getId());
                videoModel.setTitle(item.getName());
                videoModel.setCover(item.getCover());
                videoModel.setVideoUrl(item.getCdnAddr());
                videoModel.setDuration(item.getPlayTime());
                videoModel.setMusicCode(item.getMusicCode());
                videoListModels.add(videoModel);
            }
        }
        publicVideoModel.setVideos(videoListModels);
        return publicVideoModel;
    }

    @Override
    public void submitFeedback(String code, String url, String feedbackType) {
        getRepository().publishRemote().saveUserLrc(code, url, feedbackType);
    }

    @Override
    public List<PublishDraft> loadAllDrafts() {
        // Each row is replaced by its getDraft result, so a draft already in DraftCache comes back
        // as the cached object instead of the row just read, and uncached rows are added to the
        // cache.
        List<PublishDraft> drafts =getRepository().publishLocal().getAllGroups();
        List<PublishDraft> rst = new ArrayList<>();
        for (int i = 0; i < ListUtils.size(drafts); i++) {
            PublishDraft draft = getDraft(drafts.get(i).getCode());
            rst.add(draft);
        }
        return rst;
    }

    @Override
    public MusicCutInfo getMusicTaskStatus(String taskId) {
        return getRepository().publishRemote().getMusicCutInfo(taskId);
    }

    @Override
    public PublishModel getPublishTopicPage(int page, String tag) {
        // Three outcomes: null response gives null; no topics gives a model with lastId and
        // hasMore false but no topics set; any non-empty list, even a short one, gives hasMore
        // true.
        MusicSaveResult response = getRepository().publishRemote().getRecommendedVideoList(page, tag);
        if (response == null) {
            return null;
        }
        PublishModel publishModel = new PublishModel();
        publishModel.setLastId(response.getLastId());
        List<PublishModel.PublishItem> topics;
        if (ListUtils.isEmpty(response.getTopics())) {
            publishModel.setHasMore(false);
            return publishModel;
        } else {
            topics = new ArrayList<>();
            for (MusicSaveResult.TopicItem item : response.getTopics()) {
                PublishModel.PublishItem topic = new PublishModel.PublishItem();
                topic.setName(item.getName());
                topic.setId(item.getId());
                topic.setCover(item.getCover());
                topic.setCount(item.getCount());
                topics.add(topic);
            }
            publishModel.setTopics(topics);
            publishModel.setHasMore(true);
            return publishModel;
        }
    }

    @Override
    public List<PostChannelModel> getPostChannels() {
        // Copies id and title of each channel, keeping server order.
        List<IdTitleInfo> infos = getRepository().publishRemote().getChannels();
        List<PostChannelModel> channels = new ArrayList<>();
        for (IdTitleInfo info : infos) {
            PostChannelModel channel = new PostChannelModel();
            channel.setChannelId(info.getId());
            channel.setTitle(info.getTitle());
            channels.add(channel);
        }
        return channels;
    }

    @Override
    public CutMusicUpload fetchMusicDetail(String musicUrl) {
        return getRepository().publishRemote().uploadMusicForCut(musicUrl);
    }

    @Override
    public PublishNameModel getPublishInfoByNames(List<String> names) {
        BatchEqualsRequest params = new BatchEqualsRequest();
       params.setNames(names);
        // Uses the publish repository rather than publishRemote; each name list is copied only
        // when non-empty, so an empty server list leaves the model's own default.
        BatchEqualsResult response = getRepository().getPublishRepository().batchEquals(params);
        PublishNameModel nameModel=new PublishNameModel();

        if (ListUtils.isNotEmpty(response.getEqualNames())){
            nameModel.setEqualNames(response.getEqualNames());
        }
        if (ListUtils.isNotEmpty(response.getOtherNames())){
            nameModel.setOtherNames(response.getOtherNames());
        }
        return nameModel;
    }

    @Override
    public List<RecommendTitleModel> getTopicsByTitles(List<String> titles) {
        // Returns null when nothing is recommended, whereas queryTitles returns an empty list in
        // that case.
        List<RecommendedTitle> recommendedTitles = getRepository().publishRemote().getRecommendedTitle(titles);
        if (ListUtils.isEmpty(recommendedTitles)) {
            return null;
        }
        List<RecommendTitleModel> titleModels = new ArrayList<>();
        for (RecommendedTitle recommendedTitle : recommendedTitles) {
            RecommendTitleModel titleModel = new RecommendTitleModel();
            titleModel.setTitle(recommendedTitle.getTitle());
            titleModel.setId(recommendedTitle.getId());
            titleModels.add(titleModel);
        }
        return titleModels;
    }

    /** Pairs each sent title, in order, with the title the server recommends for it. */
    @Override
    public List<com.albevo.player.v2.business.publish.model.PublishMediaItem2> queryTitles(List<String> titles) {
        List<RecommendedTitle> recommendedTitles = getRepository().publishRemote().getRecommendedTitle(titles);
        List<com.albevo.player.v2.business.publish.model.PublishMediaItem2> items = new ArrayList<>();
        // Pairing is by position only and stops at the shorter list: with 3 titles and 2
        // recommendations, 2 items are built and the third title is dropped.
        for (int i = 0; i < ListUtils.size(recommendedTitles) && i < titles.size(); i++) {
            com.albevo.player.v2.business.publish.model.PublishMediaItem2 item = new com.albevo.player.v2.business.publish.model.PublishMediaItem2();
            item.setOriginalTitle(titles.get(i));
            item.setRecommendTitle(recommendedTitles.get(i).getTitle());
            items.add(item);
        }
        return items;
    }

    @Override
    public List<String> filterExistingMd5s(List<String> md5s) {
        List<String> existedMd5 = new ArrayList<>();
        // The result is a new list holding the MD5s listed in the server response, empty when that
        // list is empty.
        List<String> diffMd5 = getRepository().publishRemote().getRecoPublishMusicListV2(md5s).getMd5s();
        if (ListUtils.isNotEmpty(diffMd5)) {
            existedMd5.addAll(diffMd5);
        }
        return existedMd5;
    }

    @Override
    public PublishConfigData getPublishConfig() {
        // Maps directly to the server's popular-songs call; the response is returned unchanged.
        return getRepository().publishRemote().getRandomPopularSongs();
    }

    @Override
    public MusicListPageModel loadMusicPage(int page, int pageSize) {

        MusicListPageModel rst = new MusicListPageModel();
        // Page and page size go to the server as strings; on a null response or empty page the
        // model is returned with its defaults and page is not set.
        MusicPageResponse result = getRepository().publishRemote().getRecoPublishMusicList(String.valueOf(page), String.valueOf(pageSize));
        if (result != null) {
            if (ListUtils.isNotEmpty(result.getData().getList())) {
                List<MusicPageResponse.MusicPageItem> lists = result.getData().getList();

                // The used-rids preference is split on commas, so each stored id becomes one entry
                // that the contains check below compares against item ids.
                List<String> rids = Arrays.asList(PersistentManager.getInstance().get(PublishSpStore.class).getUsedRids().split(","));

                for (MusicPageResponse.MusicPageItem model : lists) {
                    MusicListPageModel.RecommendMusicInfo musicInfo = new MusicListPageModel.RecommendMusicInfo();

                    musicInfo.setId(model.getId());
                    musicInfo.setName(model.getName());
                    musicInfo.setCover(model.getCover());
                    musicInfo.setSinger(model.getSinger());
                    if (rids.size() > 0) {
                        musicInfo.setUsed(rids.contains(model.getId()));
                    }
                    rst.getList().add(musicInfo);
                }
                rst.setPage(page);
                // A full page means more may follow: with pageSize 20, 20 items give hasMore true
                // and 12 give false; the model is new per call, so its list holds only this page.
                rst.setHasMore(ListUtils.size(rst.getList()) >= pageSize);
            }
        }
        return rst;
    }

    @Override
    public VideoStsModel createVideoUpload(String title, String fileName, boolean isTransCode,
                                           String musicCode, String publicVideoId, String fileSize,
                                           String duration, String width, String height,
                                           String extInfo) {

        String postfix = fileName;
        // For names ending in .kyv, the part before the last dot is decrypted and .mp4 appended;
        // if decryption throws, postfix is still the full name, so "abc.kyv" becomes
        // "abc.kyv.mp4". Other names pass through unchanged.
        if (fileName.endsWith(".kyv")) {
            String name = fileName.substring(0, fileName.lastIndexOf("."));
            try {
                postfix = AesCipherUtils.decrypt(name);
            } catch (Exception e) {
                // keep the original file name when it cannot be decrypted
            }
            postfix = postfix + ".mp4";
        }

        // isTransCode is sent as "true" or "false"; of the response, only the upload address and
        // auth are kept.
        VideoUploadInfo data = getRepository().publishRemote().getVideoSts(title, postfix, String.valueOf(isTransCode),
                musicCode, publicVideoId, fileSize,
                duration, width, height, extInfo);
        VideoStsModel model = new VideoStsModel();
        model.setUploadAddress(data.getUploadAddress());
        model.setUploadAuth(data.getUploadAuth());
        return model;
    }

    @Override
    public List<PublishedMusic> getDraftGroups() {
        // Returns every published-music row from the local task table.
        return getRepository().publishLocal().getAllTasks();
    }

    @Override
    public Pair<List<PublishDraft>, List<PublishDraft>> splitDraftsByType(String groupId) {
        List<PublishDraft> leftDraft = new ArrayList<>();
        List<PublishDraft> rightDraft = new ArrayList<>();

        List<PublishDraft> localMedia = getRepository().publishLocal().getGroups(groupId);
        for (int i = 0; i < ListUtils.size(localMedia); i++) {
            PublishDraft model = localMedia.get(i);
            // Type 2 goes left and type 3 right; e.g. types 2,3,2 give ([first, third], [second]).
            if (model.getType() == 2) {
                leftDraft.add(model);
            } else if (model.getType() == 3) {
                rightDraft.add(model);
            }
        }

        // 只有全部草稿都属于这两种类型时才拆分
        if (ListUtils.size(leftDraft) + ListUtils.size(rightDraft) != ListUtils.size(localMedia)) {
            // Types 2,5 give 1 sorted of 2, so null; an empty group gives 0 == 0 and a pair of two
            // empty lists.
            return null;
        }

        return new Pair<>(leftDraft, rightDraft);
    }

    @Override
    public PublishContent getWebLinkInfo(String url) {
        // Scalar fields are copied one to one; each atlas URL becomes a media item of type 2, and
        // the atlas is set as an empty list when there are none.
        com.albevo.player.v2.repository.publish.data.PublishContent remoteModel = getRepository().publishRemote().parseUrl(url);
        PublishContent model = new PublishContent();
        model.setCover(remoteModel.getCover());
        model.setAuthor(remoteModel.getAuthor());
        model.setMusic(remoteModel.getMusic());
        model.setTitle(remoteModel.getTitle());
        model.setVideo(remoteModel.getVideo());
        model.setType(remoteModel.getType());
        model.setTransCode(remoteModel.isTransCode());

        List<PublishMediaItem> mediaItems = new ArrayList<>();
        if (ListUtils.isNotEmpty(remoteModel.getAtlas())) {
            for (String item : remoteModel.getAtlas()) {
                PublishMediaItem mediaItem = new PublishMediaItem();
                mediaItem.setUrl(item);
                mediaItem.setType(2);
                mediaItems.add(mediaItem);
            }
        }
        model.setAtlas(mediaItems);

        return model;
    }

    @Override
    public ArrayList<PublishDraft> createDraftsFromMedia(List<PublishMediaMulModel> mediaMulModels, int recommendPublishCount) {
        ArrayList<PublishDraft> drafts = new ArrayList<>();
        // 同一批次创建的草稿共用一个分组 id
        String draftId = UUID.randomUUID().toString().replaceAll("-","");
        for (PublishMediaMulModel model : mediaMulModels) {
            PublishDraft local;

            // A media item that already has a draft code reuses that draft through getDraft,
            // keeping its code so the insert writes over the same row; otherwise a new draft gets
            // its own id.
            String parentId = model.getMediaInfo().getDraftCode();
            if(StringUtils.isNotEmpty(parentId)){
                local=getDraft(parentId);
            }else{
                local = new PublishDraft();
                local.setCode(UUID.randomUUID().toString().replaceAll("-",""));
            }

            local.setFrontMediaUrl(model.getMediaInfo().getFrontMedia());
            local.setContent(model.getEditTitle());
            local.setSource(model.getMediaInfo().getSource());
            local.setType(model.getMediaInfo().getType());
            local.setBackMediaUrl(model.getMediaInfo().getBackMedia());
            local.setBgmCode(model.getMediaInfo().getBgmCode());
            local.setLyrics(model.getMediaInfo().getLyrics());
            local.setLyricsTaskId(model.getMediaInfo().getLyricsTaskId());

            // Every draft in the batch records the same recommend count.
            RecommendPublishInfo recommendPublishInfo = new RecommendPublishInfo();
            recommendPublishInfo.setRecommendPublishCount(recommendPublishCount);
            local.setTrackModel(recommendPublishInfo);

            // Only selected channel ids are stored; with none selected, or no channel list, an
            // empty list is set.
            List<Integer> postStatus=new ArrayList<>();
            if(ListUtils.isNotEmpty(model.getPostChannelModels())){
                for(PostChannelModel temp:model.getPostChannelModels()){
                    if(temp.isSelected()){
                        postStatus.add(temp.getChannelId());
                    }
                }
            }
            local.setSelectChannelIds(postStatus);
            local.setSingMusicCodeNew(model.getMediaInfo().getSingMusicCodeNew());
            local.setRecommendPublishId(model.getMediaInfo().getRecommendPublishId());
            local.setTopicId(model.getMediaInfo().getTopicId());
            local.setRecommendTitle(model.getMediaInfo().getRecommendTitle());
            local.setProvinceCode(model.getMediaInfo().getProvinceCode());
            local.setCityCode(model.getMediaInfo().getCityCode());
            local.setMapType(model.getMediaInfo().getMapType());
            local.setHandleType(model.getMediaInfo().getHandleType());
            local.setKebabModels(model.getMediaInfo().getKebabModels());
            local.setAtlasModels(model.getMediaInfo().getAtlasModels());
            local.setH5CallBack(model.getMediaInfo().getH5CallBack());
            local.setBgmSoundOff(model.getMediaInfo().isBgmSoundOff());
            local.setExtractVideo(model.getMediaInfo().isExtractVideo());
            local.setAllowEditAtlas(model.getMediaInfo().isAllowEditAtlas());
            local.setTransCode(model.getMediaInfo().isTransCode());
            // Create time, status, upload progress and error are reset, so a reused draft starts
            // over as if new.
            local.setCreateTime(System.currentTimeMillis());
            local.setStatus(0);
            local.setUploadedAudioSize(0);
            local.setTotalUploadSize(0);
            local.setErrorCode(0);
            local.setError(null);

            // Overwrites any earlier group id, moving a reused draft into this batch's group.
            local.setDraftGroupId(draftId);

            // Persisted before caching; the returned list keeps the input order.
            getRepository().publishLocal().insertGroup(local);

            drafts.add(local);

            DraftCache.getInstance().putDraft(local.getCode(), local);

        }
        return drafts;
    }

    @Override
    public OssStsToken getUploadConfig(String type) {
        OssCredentials credentials = getRepository().publishRemote().getSts(type);
        OssStsToken model = new OssStsToken();
        // Bucket, endpoint, directory and the internet endpoint (stored as domain) come from the
        // bucket info; key id, secret, token and expiration come from the credentials themselves.
        model.setBucket(credentials.getBucketInfo().getBucket());
        model.setEndpoint(credentials.getBucketInfo().getEndpoint());
        model.setDir(credentials.getBucketInfo().getDir());
        model.setDomain(credentials.getBucketInfo().getInternetEndpoint());
        if (credentials != null) {
            model.setAccessKeyId(credentials.getAccessKeyId());
            model.setAccessKeySecret(credentials.getAccessKeySecret());
            model.setSecurityToken(credentials.getSecurityToken());
            model.setExpiration(credentials.getExpiration());
        }
        return model;
    }
}
