/*
 * Turns song entities from feeds, search hits, similar-song tracks and local or offline records
 * into MusicItem models, and keeps one shared model per song code in a singleton cache.
 * resolveModel is the central path. A cached model is refreshed in place. Otherwise a parser
 * builds a new model, which is cached and whose user follow state is recorded. Both paths take the
 * downloaded flag from MediaCodeSet. The build methods wrap each model with a PlaySourceInfo and
 * place it in a SourceSlot whose position depends on channel, item type and transform type.
 */
package com.albevo.player.v2.business.media.pool;

import androidx.annotation.NonNull;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.model.SimilarMusicInfo;
import com.albevo.player.v2.repository.media.data.CacheMusic;
import com.albevo.player.v2.repository.media.data.LikedLocalMusic;
import com.albevo.player.v2.repository.media.data.MusicSourceTrack;
import com.albevo.player.v2.repository.media.data.OfflineMusic;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.utils.helper.MediaFeedMapper;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;

import app.search.model.MusicSearchResult;
import app.model.SourceSlot;
import app.songsheet.rule.SongSheetRuleChecker;
import model2.MusicPage;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 音乐资源池
 */
public class MediaPool {

    private static final String TAG = "MediaPool";

    /**
     * 原始返回
     */
    public static final int TRANSFORM_DEFAULT = 0;

    /**
     * In buildTransformedItems this puts every item at position 14, live cards included.
     */
    public static final int TRANSFORM_FIRST = 1;

    /**
     * In buildTransformedItems an ordinary item gets 12 when SongSheetRuleChecker reports its rule
     * enabled, and 13 otherwise.
     */
    public static final int TRANSFORM_SECOND = 2;

    public static final int TRANSFORM_THIRD = 3;


    /**
     * Shared models keyed by song code. This class never removes entries, and it never stores
     * video_draw, draw/task or live_card models.
     */
    private HashMap<String, MusicItem> musicModels = new HashMap<>(500);

    /**
     * Follow state per user id, filled for newly parsed models that pass the login and type
     * checks.
     */
    private HashMap<String, MediaUser> mediaUsers = new HashMap<>(500);


    private MediaPool() {

    }

    /**
     * Builds the model for an entity whose code is not cached. resolveModel caches this result and
     * returns it as is.
     */
    private interface ModelParser<T extends SongInfo, R extends MusicItem> {
        R parse(T entity);
    }

    /**
     * Runs only on a cache hit, so the caller can return a wrapper around the shared instance.
     */
    public interface ModelExtender<R extends MusicItem> {
        R extend(MusicItem feedModel);
    }

    /**
     * Skips the same types that cacheModel refuses, and replaces any earlier entry for the same
     * user id.
     */
    private void recordMediaUser(MusicItem feedModel, boolean isLogin) {
        String type = feedModel.getType();
        // 仅在登录状态下记录非短视频、非直播类型的用户关注信息
        if (isLogin && !StringUtils.equals(type, "video_draw") && !feedModel.isDrawOrTask() && !StringUtils.equals(type, "live_card")) {
            MediaUser mediaUser = new MediaUser();
            mediaUser.setFollowed(feedModel.isFollowed());
            mediaUser.setUid(feedModel.getUserID());
            putMediaUser(feedModel.getUserID(), mediaUser);
        }
    }

    /**
     * On a cache hit the shared model is refreshed in place, so every holder sees the new data,
     * and only then does the extender run. On a miss the parser's result is cached and its user
     * recorded. A cached model's follow state is therefore never refreshed here.
     */
    private <T extends SongInfo, R extends MusicItem> R resolveModel(String channel, T entity, ModelExtender<R> extentAction, @NonNull ModelParser<T, R> parseAction) {
        String code = entity.getCode();
        MusicItem feedModel;
        if (containsModel(code)) {
            feedModel = getModel(code);
            boolean top = feedModel.isTop();
            MediaFeedMapper.applyEntity(feedModel, entity);
            // For the Fake更多 channel, the top flag read before applyEntity is put back.
            if (StringUtils.equals(channel, "Fake更多")) {
                feedModel.setTop(top);
            }
            // Downloaded is recomputed on every resolve, so changes in MediaCodeSet show up on the
            // next call.
            boolean contains = MediaCodeSet.getInstance().contains(feedModel.getCode());
            feedModel.setDownloaded(contains);
            if (extentAction != null) {
                return extentAction.extend(feedModel);
            }
        } else {
            feedModel = parseAction.parse(entity);
            boolean contains = MediaCodeSet.getInstance().contains(feedModel.getCode());
            feedModel.setDownloaded(contains);
            cacheModel(code, feedModel);
            // isLogin is true only when the login type equals 1.
            boolean isLogin = AccountManager.getInstance().getLoginType() == 1;
            recordMediaUser(feedModel, isLogin);
        }
        return (R) feedModel;
    }

    private static SimilarMusicInfo wrapModel(String musicCode, MusicSourceTrack track, MusicItem feedModel) {
        SimilarMusicInfo feedItem = new SimilarMusicInfo();
        feedItem.setFeedModel(feedModel);
        feedItem.setReferrerMusicCode(musicCode);
        feedItem.setSimilarFrom(true);
        feedItem.setSimilarType(track.getMusicSource());
        return feedItem;
    }

    private static MusicPage.MusicItem fillSongModel(MusicSearchResult.HighlightData entity, MusicItem feedModel) {
        MusicPage.MusicItem musicModel = new MusicPage.MusicItem();
        MusicSearchResult.HighlightData.MusicInfo highlightFields = entity.getHighlightFields();
        if (highlightFields != null) {
            musicModel.setHighLightName(highlightFields.getMusicSinger());
            MusicPage.MusicItem.MusicHighlight highlight = new MusicPage.MusicItem.MusicHighlight();
            highlight.setMusicName(highlightFields.getMusicName());
            highlight.setMusicRealName(highlightFields.getMusicRealName());
            highlight.setMusicSinger(highlightFields.getMusicSinger());
            musicModel.setHighlightFields(highlight);
        }
        musicModel.setFeedModel(feedModel);
        return musicModel;
    }

    public List<SourceSlot> buildSearchItems(String channel, List<MusicSearchResult.HighlightData> musicEntities) {
        List<SourceSlot> slots = new ArrayList<>();
        for (MusicSearchResult.HighlightData entity : musicEntities) {
            // On a cache hit, fillSongModel wraps the shared model with the hit's highlight
            // fields. On a miss, fromKaraokeEntity's result is used without that wrapping.
            MusicPage.MusicItem feedModel = resolveModelWithoutChannel(entity, feedModel1 -> fillSongModel(entity, feedModel1), MediaFeedMapper::fromKaraokeEntity);
            feedModel.setSearch(true);
            SourceSlot slot = new SourceSlot();
            // Gallery URLs are split on '|'. Fewer than three gives 28, so "" or "a|b" gives 28,
            // while "a|b|c" gives 29.
            String[] split = StringUtils.isEmpty(feedModel.getGalleryUrls()) ? new String[]{} : feedModel.getGalleryUrls().split("\\|");
            int position = split.length < 3 ? 28 : 29;
            slot.setPosition(position);
            FeedItemWrapper sourceItem = new FeedItemWrapper();
            sourceItem.setFeedModel(feedModel);
            PlaySourceInfo extra = new PlaySourceInfo();
            extra.setPvId(entity.getPvId());
            extra.setChannel(channel);
            sourceItem.setExtra(extra);
            slot.setSource(sourceItem);
            slots.add(slot);
        }
        return slots;
    }

    /**
     * Clears the downloaded and local flags on the shared instance itself, so every holder sees
     * the change. Returns null for an uncached code.
     */
    public MusicItem getCachedModel(String musicCode) {
        if (containsModel(musicCode)) {
            MusicItem feedModel = getModel(musicCode);
            feedModel.setDownloaded(false);
            feedModel.setLocal(false);
            return feedModel;
        }
        return null;
    }

    /**
     * Does the same flag reset as getCachedModel without returning the model, and does nothing for
     * an uncached code.
     */
    public void resetModelState(String musicCode) {
        if (containsModel(musicCode)) {
            MusicItem feedModel = getModel(musicCode);
            feedModel.setDownloaded(false);
            feedModel.setLocal(false);
        }
    }

    /**
     * Keyed by the given code, not feedModel.getCode(), and an existing entry is replaced. Types
     * that are skipped are parsed again on every resolve.
     */
    public void cacheModel(String code, MusicItem feedModel) {
        // 短视频、直播等类型不缓存
        String type = feedModel.getType();
        if (StringUtils.equals(type, "video_draw") || feedModel.isDrawOrTask() || StringUtils.equals(type, "live_card")) {
            return;
        }
        musicModels.put(code, feedModel);
    }

    /**
     * Returns false both for an unknown uid and for a user recorded as not followed.
     */
    public boolean isUserFollowed(String uid) {
        MediaUser mediaUser = mediaUsers.get(uid);
        return mediaUser != null && mediaUser.getFollowed();
    }

    /**
     * With no extender, cached models come back as the shared instances, refreshed from each
     * entity.
     */
    public List<MusicItem> toModelList(@NonNull List<SongInfo> musicEntities) {
        List<MusicItem> models = new ArrayList<>();
        for (SongInfo entity : musicEntities) {
            MusicItem feedModel = resolveModelWithoutChannel(entity, null, MediaFeedMapper::fromEntity);
            models.add(feedModel);
        }
        return models;
    }

    /**
     * musicItems is cleared and then gets a wrapper for every entity. The returned slots drop live
     * cards unless transformType is TRANSFORM_FIRST, so the two lists can differ in length.
     */
    public List<SourceSlot> buildTransformedItems(String channel, PlaySourceInfo playSourceInfo, @NonNull List<SongInfo> musicEntities, @NonNull List<FeedItemWrapper> musicItems, int transformType) {
        List<SourceSlot> slots = new ArrayList<>();
        musicItems.clear();
        for (SongInfo entity : musicEntities) {
            MusicItem feedModel = resolveModel(channel, entity, null, MediaFeedMapper::fromEntity);
            SourceSlot slot = new SourceSlot();
            FeedItemWrapper sourceItem = new FeedItemWrapper();
            sourceItem.setFeedModel(feedModel);
            PlaySourceInfo extra = new PlaySourceInfo();
            extra.setPvId(entity.getPvId());
            // The Fake更多 channel is stored, and used for the sub-channel lookup, as an empty name.
            // resolveModel above still received the original channel.
            String channelName = StringUtils.equals(channel, "Fake更多") ? "" : channel;
            extra.setChannel(channelName);
            extra.setSubChannel(ChannelManager.getInstance().getSelectedSubChannel(channelName));
            if (playSourceInfo != null) {
                extra.setSongSheetId(playSourceInfo.getSongSheetId());
                extra.setSongSheetType(playSourceInfo.getSongSheetType());
                extra.setPlayListId(playSourceInfo.getPlayListId());
                extra.setForYouType(playSourceInfo.getForYouType());
            }
            sourceItem.setExtra(extra);
            musicItems.add(sourceItem);
            slot.setSource(sourceItem);
            // 音乐/短视频数据插位
            if (transformType == TRANSFORM_FIRST) {
                slot.setPosition(14);
            } else {
                // The checks run in this order: the song_friends_reco channel wins over any item
                // type, then music_draw, live_card and task; anything else starts at 10.
                if (StringUtils.equals("song_friends_reco", channel)) {
                    slot.setPosition(47);
                } else if (StringUtils.equals(feedModel.getType(), "music_draw")) {
                    slot.setPosition(17);
                } else if (StringUtils.equals(feedModel.getType(), "live_card")) { // 直播
                    slot.setPosition(32);
                    // 直播卡片不加入返回列表
                    continue;
                } else if (StringUtils.equals(feedModel.getType(), "task")) { // 任务
                    slot.setPosition(42);
                } else {
                    slot.setPosition(10);
                    boolean isBucketEnabled = SongSheetRuleChecker.INSTANCE.isRuleEnabled();
                    // For example, TRANSFORM_SECOND with the rule enabled gives 12,
                    // TRANSFORM_THIRD gives 13, and TRANSFORM_DEFAULT keeps 10.
                    if (transformType == TRANSFORM_SECOND) {
                        if (!isBucketEnabled) {
                            slot.setPosition(13);
                        } else {
                            slot.setPosition(12);
                        }
                    } else if (transformType == TRANSFORM_THIRD) {
                        slot.setPosition(13);
                    }
                }
            }
            slots.add(slot);
        }
        return slots;
    }

    public List<SourceSlot> buildFeedItems(String channel, PlaySourceInfo playSourceInfo, @NonNull List<SongInfo> musicEntities, @NonNull List<FeedItemWrapper> musicItems) {
        return buildTransformedItems(channel, playSourceInfo, musicEntities, musicItems, TRANSFORM_DEFAULT);
    }

    /** Builds the slots of a search hit list; a null list gives no slots. */
    public List<SourceSlot> buildFeedItems(String channel, List<? extends SongInfo> musicEntities) {
        // Copies the wildcard list into a List<SongInfo> so it can be passed on. The wrapper list
        // is thrown away.
        List<SongInfo> entities = musicEntities == null ? new ArrayList<>() : new ArrayList<>(musicEntities);
        return buildDefaultFeedItems(channel, entities, new ArrayList<>());
    }

    /**
     * With no play source, the song sheet, playlist and for-you fields stay unset.
     */
    public List<SourceSlot> buildDefaultFeedItems(String channel, @NonNull List<SongInfo> musicEntities, @NonNull List<FeedItemWrapper> musicItems) {
        return buildTransformedItems(channel, null, musicEntities, musicItems, TRANSFORM_DEFAULT);
    }

    /**
     * Unlike buildTransformedItems, this appends to musicItems without clearing it, and every
     * entity gets a slot: video_draw at 20, any other type at 21.
     */
    public List<SourceSlot> buildDrawItems(String channel, @NonNull List<SongInfo> musicEntities, @NonNull List<FeedItemWrapper> musicItems) {
        List<SourceSlot> slots = new ArrayList<>();
        for (SongInfo entity : musicEntities) {
            MusicItem feedModel = resolveModelWithoutChannel(entity, null, MediaFeedMapper::fromEntity);
            SourceSlot slot = new SourceSlot();
            FeedItemWrapper sourceItem = new FeedItemWrapper();
            sourceItem.setFeedModel(feedModel);
            PlaySourceInfo extra = new PlaySourceInfo();
            extra.setPvId(entity.getPvId());
            extra.setChannel(channel);
            sourceItem.setExtra(extra);
            slot.setSource(sourceItem);
            musicItems.add(sourceItem);
            // 音乐/短视频数据插位
            if (StringUtils.equals(feedModel.getType(), "video_draw")) {
                slot.setPosition(20);
            } else {
                slot.setPosition(21);
            }
            slots.add(slot);
        }
        return slots;
    }

    /**
     * Maps each entry directly and bypasses the cache, so these models are not shared and do not
     * get the downloaded flag here.
     */
    public List<MusicItem> toLocalModels(@NonNull List<com.albevo.player.v2.repository.media.data.MusicItem> musicLocals) {
        List<MusicItem> feedModels = new ArrayList<>();
        for (com.albevo.player.v2.repository.media.data.MusicItem entity : musicLocals) {
            MusicItem feedModel = MediaFeedMapper.fromSongEntity(entity);
            feedModels.add(feedModel);
        }
        return feedModels;
    }

    /**
     * The three resolve*Music methods return a cached model as it is, with no refresh or
     * downloaded check. Otherwise they map the entity and cache the result unless its type is
     * skipped.
     */
    public MusicItem resolveLocalMusic(@NonNull CacheMusic localMusic) {
        MusicItem feedModel;
        String code = localMusic.getCode();
        if (containsModel(code)) {
            feedModel = getModel(code);
        } else {
            feedModel = MediaFeedMapper.fromLiteDataEntity(localMusic);
            cacheModel(code, feedModel);
        }
        return feedModel;
    }

    public MusicItem resolveDownloadedMusic(@NonNull LikedLocalMusic localMusic) {
        MusicItem feedModel;
        String code = localMusic.getMusicCode();
        if (containsModel(code)) {
            feedModel = getModel(code);
        } else {
            feedModel = MediaFeedMapper.fromSummaryEntity(localMusic);
            cacheModel(code, feedModel);
        }
        return feedModel;
    }

    public MusicItem resolveOfflineMusic(@NonNull OfflineMusic localMusic) {
        MusicItem feedModel;
        String code = localMusic.getCode();
        if (containsModel(code)) {
            feedModel = getModel(code);
        } else {
            feedModel = MediaFeedMapper.fromStatisticsEntity(localMusic);
            cacheModel(code, feedModel);
        }
        return feedModel;
    }

    /**
     * Every track gets position 10. On a cache hit the shared model is wrapped with the referrer
     * code and the track's source; on a miss, fromMusicEntity builds the result.
     */
    public List<SourceSlot> buildSongFeedItems(String channel, List<MusicSourceTrack> sourceEntities, String musicCode) {
        List<SourceSlot> slots = new ArrayList<>();
        for (MusicSourceTrack entity : sourceEntities) {
            SimilarMusicInfo feedModel = resolveModelWithoutChannel(entity,
                    feedModel1 -> wrapModel(musicCode, entity, feedModel1),
                    entity1 -> buildSongModel(musicCode, entity1));

            SourceSlot slot = new SourceSlot();
            slot.setPosition(10);
            FeedItemWrapper sourceItem = new FeedItemWrapper();
            sourceItem.setFeedModel(feedModel);
            PlaySourceInfo extra = new PlaySourceInfo();
            extra.setPvId(entity.getPvId());
            extra.setChannel(channel);
            sourceItem.setExtra(extra);
            slot.setSource(sourceItem);
            slots.add(slot);
        }
        return slots;
    }

    /**
     * The empty channel means the Fake更多 top-flag rule never applies to these callers.
     */
    private <T extends SongInfo, R extends MusicItem> R resolveModelWithoutChannel(T entity, ModelExtender<R> extentAction, @NonNull ModelParser<T, R> parseAction) {
        return resolveModel("", entity, extentAction, parseAction);
    }

    public static MediaPool getInstance() {
        return MediaPoolHolder.getInstance();
    }

    /**
     * The holder class is loaded on the first getInstance call, which is when the single pool gets
     * created.
     */
    private static class MediaPoolHolder {
        private static MediaPool INSTANCE = new MediaPool();

        static MediaPool getInstance() {
            return INSTANCE;
        }
    }

    private boolean containsModel(String musicCode) {
        return musicModels.containsKey(musicCode);
    }

    private static SimilarMusicInfo buildSongModel(String musicCode, MusicSourceTrack entity) {
        return MediaFeedMapper.fromMusicEntity(entity, musicCode);
    }

    public void putMediaUser(String uid, MediaUser mediaUser) {
        this.mediaUsers.put(uid, mediaUser);
    }

    /**
     * Returns null for an uncached code, which includes every type that is skipped.
     */
    public MusicItem getModel(String code) {
        return musicModels.get(code);
    }

    public MediaUser getMediaUser(String uid) {
        return mediaUsers.get(uid);
    }
}
