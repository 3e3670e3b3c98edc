/*
 * Declares the media operations the business layer calls: music and sheet lookups, paged feeds,
 * local, cached and downloaded music, likes, favorites, pinning and event reports. Most methods
 * are abstract. Each default method forwards to exactly one other method of the interface and adds
 * no logic, though it sometimes puts its arguments into differently named parameter positions. The
 * defaults resolve through the interface, so an implementation that overrides a target such as
 * getFeedPage or removeMusic changes every alias that forwards to it. The FeedPage returned
 * throughout is the one imported from the feed package, not the model FeedPage beside
 * BooleanResult.
 */
package com.albevo.player.v2.business.media;

import com.albevo.player.mine.profile.business.model.LikeGuideModel;
import com.albevo.player.v2.business.config.model.SubChannel;
import com.albevo.player.v2.business.media.model.BooleanResult;
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.FeedRequest;
import com.albevo.player.v2.business.media.model.MediaItem;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PagedTrackList;
import com.albevo.player.v2.business.media.model.PlayQueue;
import com.albevo.player.v2.business.media.model.SelectableOption;
import com.albevo.player.v2.business.media.model.VideoListPage;
import com.albevo.player.v2.repository.media.data.CacheMusic;
import com.albevo.player.v2.repository.media.data.LocalMusic;
import com.albevo.player.v2.repository.media.data.LocalMusicLike;
import com.bilibili.boxing.model.entity.BaseMedia;
import feed.FeedPage;
import app.legacy.LegacyAdapter;
import app.model.SourceSlot;
import ad.config.GroupMusic;

import java.util.List;

public interface MediaService {
    CacheMusic getCacheMusic(String musicCode);

    FeedPage getFeedPageByTime(String id, long time);

    void updateFeedItem(FeedItemWrapper item, boolean enabled);

    void saveProgress();

    void deleteSheet(String musicCode);

    void saveMusic(MusicItem music);

    BooleanResult checkState(String musicCode, boolean enabled);

    void reset();

    FeedPage createTrack(String needContent, String title, String description);

    List<LocalMusicLike> getLocalMusicLikes();

    void clear();

    List<SourceSlot> getTagList();

    List<SubChannel> getSubChannels(String channel);

    void saveTime(long time, String id);

    PagedTrackList getPagedTracks(String sheetId, String id, String musicCode, boolean refresh);

    FeedPage getFeedPage(String id, String type, int page, boolean refresh, long time);

    void saveCacheMusics(List<CacheMusic> musics);

    void removeFavorite(String musicCodes);

    FeedPage insertTrack(FeedRequest request, long time);

    PlayQueue getPlayQueue();

    FeedPage getSheetFeed(String id, String type, String extra, int page, int size, boolean refresh);

    FeedPage getFeedByIds(String id, String type);

    void updateMusic(String id, MusicItem music, String type);

    FeedPage getTrackPage(String id, String type, int page, boolean refresh);

    /**
     * GroupMusic has two lookups: this one takes a String, and getGroupMusicById takes a long.
     * Nothing in the interface ties the two together.
     */
    GroupMusic getGroupMusic(String id);

    void setEnabled(String id, boolean enabled);

    List<LocalMusic> getLocalMusics();

    /**
     * This has the same parameter shape as getPagedTracks and getSearchResult, but the three are
     * separate abstract methods, so each implementation answers them independently.
     */
    PagedTrackList getRecommendTracks(String dim, String id, String recIds, String interestingIds, boolean refresh);

    void refresh();

    BooleanResult checkMusic(String musicCode);

    void sync();

    boolean contains(String musicCode);

    VideoListPage getTrackList(String musicCode, String lastId);

    FeedPage addTrack(FeedRequest request);

    FeedPage createFavorite(String musicCodes);

    BooleanResult checkFavorite(String musicCode, String statType);

    List<SelectableOption> getOptions();

    MusicItem refreshMusic(MusicItem music);

    void deleteMusic(String musicCode);

    FeedPage getFeedList(String id, String type, String extra, int page, boolean refresh);

    void release();

    GroupMusic getGroupMusicById(long id);

    List<SourceSlot> getTagsByChannel(String channel, int page);

    /**
     * needContent is an int here, while createTrack and createPlaylistTrack take it as a String.
     */
    FeedPage createRecordTrack(String lastId, int needContent, int type, boolean needDelete);

    MediaItem getMusicSheet(String musicCode);

    int getCount();

    FeedPage createTrackByCode(String musicCode);

    List<String> getMusicCodes();

    LikeGuideModel getUserProfile();

    FeedFilterConfigModel getFilterConfig();

    /**
     * This is an alias of getUserProfile, so overriding getUserProfile alone keeps both in
     * agreement.
     */
    default LikeGuideModel getLikeGuide() {
        return getUserProfile();
    }

    default FeedFilterConfigModel getFeedFilterConfig() {
        // This is an alias of getFilterConfig.
        return getFilterConfig();
    }

    void updateSheetName(String musicCode, String title);

    List<SourceSlot> getTracksPage(int page);

    MediaItem getCurrentSheet();

    default MediaItem getRecoMusicInfo(String musicCode) {
        // This forwards the same code to getMusicSheet, so both return whatever MediaItem the
        // implementation builds there.
        return getMusicSheet(musicCode);
    }

    default MediaItem getDefaultRecoMusicInfo() {
        // This forwards to getCurrentSheet and takes no code, unlike getRecoMusicInfo.
        return getCurrentSheet();
    }

    /** Submits the user's recommendation of the music: a reason and a star score. */
    void submitRecoReason(String musicCode, String reason, float star);

    /** Pins the music to the top of the user's works. */
    void setTop(String musicCode);

    void cancelTop(String musicCode);

    /** The liked music of the channel, continued from cursor. */
    default FeedPage getLikeList(String channel, String cursor, int size, boolean refresh, long lastTime) {
        // channel goes to the id parameter of getFeedPage, cursor to type, size to page and
        // lastTime to time, so size arrives there as the page argument.
        return getFeedPage(channel, cursor, size, refresh, lastTime);
    }

    /** Same as getLikeList. */
    default FeedPage likes(String channel, String cursor, int size, boolean refresh, long lastTime) {
        // This goes through getLikeList rather than straight to getFeedPage, so an implementation
        // that overrides getLikeList changes this alias as well.
        return getLikeList(channel, cursor, size, refresh, lastTime);
    }

    /** The user's own works. */
    default FeedPage getWorksList(String channel, String cursor, int size, boolean refresh) {
        // channel goes to id, cursor to type and size to page of getTrackPage; refresh passes
        // through unchanged.
        return getTrackPage(channel, cursor, size, refresh);
    }

    /** The works of the user uid. */
    default FeedPage getUserWorksList(String channel, String cursor, String uid, int size, boolean refresh) {
        // uid lands in the extra parameter of getFeedList, and size lands in its page parameter.
        return getFeedList(channel, cursor, uid, size, refresh);
    }

    /** The music the user uid likes. */
    default FeedPage getUserLikeList(String channel, String cursor, String uid, int size, boolean refresh) {
        // This uses the same argument layout as getUserWorksList but forwards to queryFeedPage
        // instead of getFeedList.
        return queryFeedPage(channel, cursor, uid, size, refresh);
    }

    /** The cached feed of the channel, at most size items. */
    default List<SourceSlot> getFeedCache(String channel, int size) {
        // size is passed as the page argument of getTagsByChannel.
        return getTagsByChannel(channel, size);
    }

    /** The downloaded music of the channel, paged by number. */
    FeedPage getDownloadList(String channel, int page, int size, boolean refresh);

    /** The download groups. */
    default List<GroupMusic> getDownloadList() {
        // This overloads getDownloadList by arity: the no-argument form returns groups from
        // getSheetInfos, and the four-argument form returns a FeedPage.
        return getSheetInfos();
    }

    /**
     * Java picks the overload by argument type: deleteDownload(3L) reaches deleteById, while
     * deleteDownload("3") reaches removeMusic through the String overload below.
     */
    default void deleteDownload(long groupId) {
        deleteById(groupId);
    }

    /** Removes the offline copy of a music. */
    default void deleteOffline(String musicCode) {
        // This forwards to deleteMusic, which is a different abstract method from the removeMusic
        // used by deleteDownload(String).
        deleteMusic(musicCode);
    }

    /** Removes a downloaded (cached) music. */
    default void deleteDownload(String musicCode) {
        removeMusic(musicCode);
    }

    void removeMusic(String musicCode);

    List<CacheMusic> getCacheMusics();

    FeedPage getSheetTracks(String sheetId, String lastId, int page, boolean refresh);

    List<SourceSlot> getSourceSlots(String id, String type);

    void saveLocalMusics(List<LocalMusic> musics);

    FeedPage createPlaylistTrack(String needContent);

    LegacyAdapter getAdInfo(String id, boolean refresh, String type, String extra);

    /** The short-video feed of the channel, continued from cursor and extra. */
    default LegacyAdapter loadShortVideoFeed(String channel, boolean refresh, String cursor, String extra) {
        // cursor is passed in the type position of getAdInfo, and refresh moves to the second
        // position.
        return getAdInfo(channel, refresh, cursor, extra);
    }

    /** The picked media of type (0 audio, 1 video) that the pickers list before their MediaStore pages. */
    List<BaseMedia> queryMediaByType(int type);

    /** One short video as a page of the channel. */
    FeedPage loadShortVideoDetail(String channel, String videoCode);

    BooleanResult checkSheet(String sheetId);

    PagedTrackList getSearchResult(String dim, String id, String recIds, String interestingIds, boolean refresh);

    /**
     * page and pageSize are Strings here and in the two methods below, while most other paged
     * methods in this interface take int.
     */
    PagedTrackList musicListByCode(String musicCode, String rule, String page, String pageSize, boolean refresh);

    PagedTrackList musicListByName(String musicName, String rule, String page, String pageSize, boolean refresh);

    PagedTrackList getMusicVideos(String musicCode, String page, String pageSize, boolean refresh);

    FeedPage getFeedByCode(String musicCode);

    void addMusic(String musicCode);

    BooleanResult checkLike(String musicCode);

    void deleteLocalMusic(String musicCode);

    List<GroupMusic> getSheetInfos();

    FeedPage queryFeedPage(String id, String type, String extra, int page, boolean refresh);

    void saveLocalMusicLikes(List<LocalMusicLike> likes);

    void deleteById(long id);

    void addToHistory(MusicItem music);

    void updateRate(String id, String type, float value);

    FeedPage getFeedBySheet(String sheetId);

    default FeedPage feedList(FeedRequest request) {
        // This forwards the request to addTrack unchanged.
        return addTrack(request);
    }

    default FeedPage musicDetail(String musicCode) {
        // This forwards to getFeedByCode.
        return getFeedByCode(musicCode);
    }

    void reportDownload(String musicCode);

    /** Reports that the user dislikes the music in the channel. */
    void reportRadioAction(String musicCode, String channel);

    default void report(String musicCode, String channel) {
        // This forwards both arguments, in order, to reportRadioAction.
        reportRadioAction(musicCode, channel);
    }

    void reportMusicShare(String musicCode);

    void reportVideoShare(String videoCode);

    void deletePublished(String code, boolean draftBox);

    /** Removes the cached record; the file too when filePath is not empty. */
    void deleteCachedMusic(String musicCode, String filePath);

    void saveDownloadedMusic(String path, MusicItem music, String pvId);

    FeedPage queryLocalList(String channel);

    /** The recently played offline music, tagged with channel. */
    FeedPage queryRecentList(String channel);

    /** The downloaded (cached) music, tagged with channel. */
    FeedPage fetchChannel(String channel);

    /** All local music files, tagged with channel. */
    FeedPage fetchResourceChannel(String channel);

    /** The local music files of one download group. */
    FeedPage fetchContent(String channel, long groupId);

    default FeedPage fetchList(String channel) {
        // This forwards to queryRecentList, not to queryLocalList or fetchChannel.
        return queryRecentList(channel);
    }

    /** Drops the recently played offline list. */
    void clearCache();

    void clearLocalMusics();

    void clearLocalMusicLikes();

    SourceSlot replaceByName(String musicCode, String name);

    List<SelectableOption> getRadioTabs();
}
