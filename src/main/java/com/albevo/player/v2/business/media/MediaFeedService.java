package com.albevo.player.v2.business.media;

import android.text.TextUtils;

import com.albevo.player.mine.profile.business.model.LikeGuideModel;
import com.albevo.player.v2.business.config.model.SubChannel;
import com.albevo.player.v2.business.media.model.BooleanResult;
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.FeedRequest;
import com.albevo.player.v2.business.media.model.MediaItem;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PagedTrackList;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.model.PlayQueue;
import com.albevo.player.v2.business.media.model.SelectableOption;
import com.albevo.player.v2.business.media.model.VideoListPage;
import com.albevo.player.v2.repository.media.data.CacheMusic;
import com.albevo.player.v2.repository.media.data.LikedLocalMusic;
import com.albevo.player.v2.repository.media.data.LocalMusic;
import com.albevo.player.v2.repository.media.data.LocalMusicLike;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.repository.media.data.NamedSelection;
import com.albevo.player.v2.repository.media.data.MusicSourceTrack;
import com.albevo.player.v2.repository.media.data.OfflineMusic;
import com.albevo.player.v2.repository.media.data.FeedFilters;
import com.albevo.player.v2.repository.media.data.PagedMusicList;
import com.albevo.player.v2.utils.helper.MediaFeedMapper;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.repository.media.data.MusicInfoResult;
import com.albevo.player.v2.repository.media.data.VideoListResponse;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.ui.modules.music.channel.ChannelManager;
import com.lanrenex.datasource.repository.MusicCacheRepository;
import com.lanrenex.domain.BaseDomain;
import com.lanrenex.domain.DomainFacade;
import com.bilibili.boxing.model.entity.BaseMedia;
import feed.FeedPage;
import com.albevo.player.v2.repository.media.data.MusicPage;
import app.legacy.LegacyAdapter;
import app.model.SourceSlot;
import ad.config.GroupMusic;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音乐/媒体业务：本地缓存、本地音乐、喜欢和歌单走 MusicCacheRepository；
 * 远端 feed 接口尚未接入的成员返回空结果。
 */
public class MediaFeedService extends BaseDomain implements MediaService {

    private MusicCacheRepository store() {
        return getRepository().getMusicCacheStore();
    }

    private FeedPage toFeedPage(String channel, MusicListResponse response) {
        FeedPage page = new FeedPage();
        List<SongInfo> musics = response == null || response.getMusicList() == null
                ? new ArrayList<>() : response.getMusicList();
        page.setFeeds(MediaPool.getInstance().buildDefaultFeedItems(channel, musics, new ArrayList<>()));
        if (response != null) {
            page.setLastId(response.getLastId());
            page.setMode(response.getMode());
        }
        // A page with no next cursor is the last one.
        page.setHasMore(!musics.isEmpty() && response != null && !TextUtils.isEmpty(response.getLastId()));
        return page;
    }

    /** Related songs of a music code, picked by rule. */
    @Override
    public PagedTrackList musicListByCode(String musicCode, String rule, String page, String pageSize, boolean refresh) {
        return toTrackList(musicCode, getRepository().getMusicRepository().getRelatedMusicByRule(musicCode, rule, page, pageSize));
    }

    /** Songs found by name when there is no music code, picked by rule. */
    @Override
    public PagedTrackList musicListByName(String musicName, String rule, String page, String pageSize, boolean refresh) {
        return toTrackList("", getRepository().getMusicRepository().getLocalMusicRelate(musicName, rule, page, pageSize));
    }

    /** The works related to a music code, one page at a time. */
    @Override
    public PagedTrackList getMusicVideos(String musicCode, String page, String pageSize, boolean refresh) {
        return toTrackList(musicCode, getRepository().getMusicRepository().getMusicComments(musicCode, page, pageSize));
    }

    private PagedTrackList toTrackList(String musicCode, PagedMusicList list) {
        PagedTrackList result = new PagedTrackList();
        List<MusicSourceTrack> rows = list == null || list.getRows() == null ? new ArrayList<>() : list.getRows();
        result.setRows(MediaPool.getInstance().buildSongFeedItems("", rows, musicCode));
        if (list != null) {
            result.setCount(list.getCount());
            result.setTotalPage(list.getTotalPage());
            result.setPage(list.getCurrentPage());
            result.setHasMore(list.getCurrentPage() < list.getTotalPage());
        }
        return result;
    }

    /** The download record of a file: the scanner looks a found file up by its path. */
    @Override
    public CacheMusic getCacheMusic(String localUrl) {
        return store().getCacheMusicByLocalUrl(localUrl);
    }

    @Override
    public FeedPage getFeedPageByTime(String id, long time) {
        return null;
    }

    @Override
    public void updateFeedItem(FeedItemWrapper item, boolean enabled) {
    }

    @Override
    public void saveProgress() {
    }

    @Override
    public void deleteSheet(String musicCode) {
        store().deleteGroupMusicById(Long.parseLong(musicCode));
    }

    @Override
    public void saveMusic(MusicItem music) {
    }

    @Override
    public BooleanResult checkState(String musicCode, boolean enabled) {
        BooleanResult result = new BooleanResult();
        LocalMusicLike like = store().getMusicLikeByCode(musicCode);
        result.setResult(like != null && like.isLiked() == enabled);
        return result;
    }

    @Override
    public void reset() {
        store().clearMusicList();
    }

    @Override
    public FeedPage createTrack(String needContent, String title, String description) {
        return null;
    }

    @Override
    public List<LocalMusicLike> getLocalMusicLikes() {
        return store().getAllMusicLikes();
    }

    @Override
    public void clear() {
        store().clearCacheMusic();
    }

    @Override
    public List<SourceSlot> getTagList() {
        return new ArrayList<>();
    }

    @Override
    public List<SubChannel> getSubChannels(String channel) {
        return ChannelManager.getInstance().getSubChannels(channel);
    }

    @Override
    public void saveTime(long time, String id) {
    }

    @Override
    public PagedTrackList getPagedTracks(String sheetId, String id, String musicCode, boolean refresh) {
        return null;
    }

    @Override
    public FeedPage getFeedPage(String id, String type, int page, boolean refresh, long time) {
        return toFeedPage(id, getRepository().getMusicRepository().getLikes(type, page));
    }

    @Override
    public void saveCacheMusics(List<CacheMusic> musics) {
        store().insertCacheMusicList(musics);
    }

    @Override
    public void removeFavorite(String musicCodes) {
        store().deleteLikeByMusicCode(musicCodes);
    }

    @Override
    public FeedPage insertTrack(FeedRequest request, long time) {
        return getRepository().getFeedRepository().loadFavFeeds(request, time);
    }

    @Override
    public PlayQueue getPlayQueue() {
        return null;
    }

    @Override
    public FeedPage getSheetFeed(String id, String type, String extra, int page, int size, boolean refresh) {
        return null;
    }

    @Override
    public FeedPage getFeedByIds(String id, String type) {
        return toFeedPage(type, getRepository().getMusicRepository().getMusicInfoByCode(id));
    }

    @Override
    public void updateMusic(String id, MusicItem music, String type) {
    }

    @Override
    public FeedPage getTrackPage(String id, String type, int page, boolean refresh) {
        return toFeedPage(id, getRepository().getMusicRepository().getWorks(type, page));
    }

    @Override
    public GroupMusic getGroupMusic(String id) {
        for (GroupMusic group : store().getAllGroupMusic()) {
            if (String.valueOf(group.getId()).equals(id) || id.equals(group.getTitle())) {
                return group;
            }
        }
        return null;
    }

    @Override
    public void setEnabled(String id, boolean enabled) {
    }

    @Override
    public List<LocalMusic> getLocalMusics() {
        return store().getLocalMusicSorted();
    }

    @Override
    public PagedTrackList getRecommendTracks(String dim, String id, String recIds, String interestingIds, boolean refresh) {
        return null;
    }

    @Override
    public void refresh() {
    }

    @Override
    public BooleanResult checkMusic(String musicCode) {
        BooleanResult result = new BooleanResult();
        result.setResult(store().getOfflineMusic(musicCode) != null);
        return result;
    }

    @Override
    public void sync() {
    }

    @Override
    public boolean contains(String musicCode) {
        return store().getCacheMusicByCode(musicCode) != null;
    }

    @Override
    public VideoListPage getTrackList(String musicCode, String lastId) {
        return null;
    }

    @Override
    public FeedPage addTrack(FeedRequest request) {
        return getRepository().getFeedRepository().loadFeeds(request);
    }

    @Override
    public FeedPage createFavorite(String musicCodes) {
        LocalMusicLike like = new LocalMusicLike();
        like.setLikeMusicCode(musicCodes);
        like.setLikeTime(System.currentTimeMillis());
        like.setLiked(true);
        store().insertMusicLike(like);
        return null;
    }

    @Override
    public BooleanResult checkFavorite(String musicCode, String statType) {
        BooleanResult result = new BooleanResult();
        LocalMusicLike like = store().getMusicLikeByCode(musicCode);
        result.setResult(like != null && like.isLiked());
        return result;
    }

    @Override
    public List<SelectableOption> getOptions() {
        return new ArrayList<>();
    }

    @Override
    public MusicItem refreshMusic(MusicItem music) {
        return music;
    }

    @Override
    public void deleteMusic(String musicCode) {
        store().deleteOfflineMusic(musicCode);
    }

    @Override
    public FeedPage getFeedList(String id, String type, String extra, int page, boolean refresh) {
        return toFeedPage(id, getRepository().getMusicRepository().getOtherOpuses(type, extra, page));
    }

    @Override
    public void release() {
    }

    @Override
    public GroupMusic getGroupMusicById(long id) {
        return store().getGroupMusicById(id);
    }

    @Override
    public List<SourceSlot> getTagsByChannel(String channel, int page) {
        List<SourceSlot> slots = new ArrayList<>();
        List<MusicItem> models = MediaPool.getInstance().toLocalModels(store().getMusicListByChannel(channel));
        for (int i = 0; i < models.size() && i < page; i++) {
            FeedItemWrapper item = new FeedItemWrapper();
            item.setFeedModel(models.get(i));
            PlaySourceInfo extra = new PlaySourceInfo();
            extra.setChannel(channel);
            item.setExtra(extra);
            slots.add(new SourceSlot().setSource(item).setPosition(10));
        }
        return slots;
    }

    @Override
    public FeedPage createRecordTrack(String lastId, int needContent, int type, boolean needDelete) {
        return null;
    }

    @Override
    public void submitRecoReason(String musicCode, String reason, float star) {
        getRepository().getMusicRepository().addRecoMusic(musicCode, reason, star);
    }

    @Override
    public MediaItem getMusicSheet(String musicCode) {
        return MediaItem.fromEntity(getRepository().getMusicRepository().getUserRecoMusicInfo(musicCode));
    }

    @Override
    public int getCount() {
        return store().countLocalMusic();
    }

    @Override
    public FeedPage createTrackByCode(String musicCode) {
        return null;
    }

    @Override
    public List<String> getMusicCodes() {
        return store().getCacheMusicCodes();
    }

    @Override
    public void setTop(String musicCode) {
        getRepository().getMusic3Store().operateMusic(musicCode, "set");
    }

    @Override
    public void cancelTop(String musicCode) {
        getRepository().getMusic3Store().operateMusic(musicCode, "cancel");
    }

    @Override
    public LikeGuideModel getUserProfile() {
        return LikeGuideModel.fromEntity(getRepository().getMusicRepository().getGuideLike());
    }

    @Override
    public FeedFilterConfigModel getFilterConfig() {
        FeedFilters filters = getRepository().getMusicRepository().getFeedFilters();
        FeedFilterConfigModel model = new FeedFilterConfigModel();
        model.setFilterList(filters != null && filters.getList() != null ? filters.getList() : new ArrayList<>());
        return model;
    }

    @Override
    public void updateSheetName(String musicCode, String title) {
        store().updateGroupTitle(Long.parseLong(musicCode), title);
    }

    @Override
    public List<SourceSlot> getTracksPage(int page) {
        return getRepository().getFeedRepository().loadRadioFeeds().getFeeds();
    }

    @Override
    public MediaItem getCurrentSheet() {
        return MediaItem.fromEntity(getRepository().getMusicRepository().getUserRecoMusicConfig());
    }

    @Override
    public void removeMusic(String musicCode) {
        store().deleteCacheMusic(musicCode);
    }

    @Override
    public List<CacheMusic> getCacheMusics() {
        return store().getAllCacheMusic();
    }

    @Override
    public FeedPage getDownloadList(String channel, int page, int size, boolean refresh) {
        MusicPage musicPage = getRepository().getMusicRepository().getDownloadedMusic(page, size);
        List<SongInfo> musics = musicPage == null || musicPage.getMusicList() == null
                ? new ArrayList<>() : musicPage.getMusicList();
        FeedPage feedPage = new FeedPage();
        feedPage.setFeeds(MediaPool.getInstance().buildDefaultFeedItems(channel, musics, new ArrayList<>()));
        feedPage.setPage(page);
        feedPage.setHasMore(!musics.isEmpty());
        return feedPage;
    }

    @Override
    public FeedPage getSheetTracks(String sheetId, String lastId, int page, boolean refresh) {
        return null;
    }

    @Override
    public List<SourceSlot> getSourceSlots(String id, String type) {
        return new ArrayList<>();
    }

    @Override
    public void saveLocalMusics(List<LocalMusic> musics) {
        store().insertLocalMusicList(musics);
    }

    @Override
    public FeedPage createPlaylistTrack(String needContent) {
        return null;
    }

    /** The short-video feed (/video/FeedNew) of channel id, continued from lastId type and mode extra. */
    @Override
    public LegacyAdapter getAdInfo(String id, boolean refresh, String type, String extra) {
        VideoListResponse response = getRepository().getMusicRepository().getFeed(type, extra);
        List<SongInfo> videos = response == null || response.getVideoList() == null
                ? new ArrayList<>() : response.getVideoList();
        LegacyAdapter page = new LegacyAdapter();
        page.setFeeds(MediaPool.getInstance().buildDrawItems(id, videos, new ArrayList<>()));
        if (response != null) {
            page.setLastId(response.getLastId());
            page.setMode(response.getMode());
        }
        page.setHasMore(!videos.isEmpty());
        return page;
    }

    /** The config business keeps the picked media; see ConfigRepository.getPickedMedia. */
    @Override
    public List<BaseMedia> queryMediaByType(int type) {
        return DomainFacade.getInstance().getBusiness().getConfigRepository().getPickedMedia(type);
    }

    /** One short video (/Video/detail) as a one-item page of the channel. */
    @Override
    public FeedPage loadShortVideoDetail(String channel, String videoCode) {
        MusicInfoResult result = getRepository().getMusicRepository().getVideoDetail(videoCode);
        List<SongInfo> videos = new ArrayList<>();
        if (result != null && result.getInfo() != null) {
            videos.add(result.getInfo());
        }
        FeedPage page = new FeedPage();
        page.setFeeds(MediaPool.getInstance().buildDefaultFeedItems(channel, videos, new ArrayList<>()));
        return page;
    }

    @Override
    public BooleanResult checkSheet(String sheetId) {
        BooleanResult result = new BooleanResult();
        result.setResult(store().getGroupMusicById(Long.parseLong(sheetId)) != null);
        return result;
    }

    @Override
    public PagedTrackList getSearchResult(String dim, String id, String recIds, String interestingIds, boolean refresh) {
        return null;
    }

    @Override
    public FeedPage getFeedByCode(String musicCode) {
        return toFeedPage("", getRepository().getMusicRepository().getMusicDetail(musicCode));
    }

    @Override
    public void addMusic(String musicCode) {
    }

    @Override
    public BooleanResult checkLike(String musicCode) {
        BooleanResult result = new BooleanResult();
        LocalMusicLike like = store().getMusicLikeByCode(musicCode);
        result.setResult(like != null && like.isLiked());
        return result;
    }

    @Override
    public void deleteLocalMusic(String musicCode) {
        store().deleteLocalMusic(musicCode);
    }

    @Override
    public List<GroupMusic> getSheetInfos() {
        return store().getAllGroupMusic();
    }

    @Override
    public FeedPage queryFeedPage(String id, String type, String extra, int page, boolean refresh) {
        return toFeedPage(id, getRepository().getMusicRepository().getOtherLikes(type, extra, page));
    }

    @Override
    public void saveLocalMusicLikes(List<LocalMusicLike> likes) {
        store().insertMusicLikes(likes);
    }

    @Override
    public void deleteById(long id) {
        store().deleteGroupMusicById(id);
    }

    @Override
    public void addToHistory(MusicItem music) {
    }

    @Override
    public void updateRate(String id, String type, float value) {
        getRepository().getMusicRepository().addRecoMusic(id, type, value);
    }

    @Override
    public FeedPage getFeedBySheet(String sheetId) {
        return null;
    }

    @Override
    public void reportDownload(String musicCode) {
        getRepository().getMediaRepository().downloadMusic(musicCode);
    }

    @Override
    public void reportRadioAction(String musicCode, String channel) {
        getRepository().getMediaRepository().hateMusic(musicCode, channel);
    }

    @Override
    public void reportMusicShare(String musicCode) {
        getRepository().getMediaRepository().shareMusicSuccess(musicCode);
    }

    @Override
    public void reportVideoShare(String videoCode) {
        getRepository().getMediaRepository().shareVideoSuccess(videoCode);
    }

    @Override
    public void deletePublished(String code, boolean draftBox) {
        getRepository().getMediaRepository().deleteWork(code, draftBox ? 1 : 0);
    }

    @Override
    public void deleteCachedMusic(String musicCode, String filePath) {
        store().deleteCacheMusic(musicCode);
        if (filePath != null && !filePath.isEmpty()) {
            new File(filePath).delete();
        }
    }

    @Override
    public void saveDownloadedMusic(String path, MusicItem music, String pvId) {
        OfflineMusic data = MediaFeedMapper.toStatisticsEntity(music, pvId);
        data.setLocalUrl(path);
        store().insertCacheMusic(data);
    }

    @Override
    public FeedPage queryLocalList(String channel) {
        FeedPage page = new FeedPage();
        page.setFeeds(getTagsByChannel(channel, Integer.MAX_VALUE));
        return page;
    }

    @Override
    public FeedPage queryRecentList(String channel) {
        List<SourceSlot> slots = new ArrayList<>();
        for (OfflineMusic music : store().getRecentOfflineMusic()) {
            FeedItemWrapper item = new FeedItemWrapper();
            item.setFeedModel(MediaFeedMapper.fromStatisticsEntity(music));
            PlaySourceInfo extra = new PlaySourceInfo();
            extra.setChannel(channel);
            item.setExtra(extra);
            slots.add(new SourceSlot().setSource(item).setPosition(10));
        }
        FeedPage page = new FeedPage();
        page.setFeeds(slots);
        return page;
    }

    @Override
    public FeedPage fetchChannel(String channel) {
        List<MusicItem> models = new ArrayList<>();
        for (CacheMusic music : store().getAllCacheMusic()) {
            models.add(MediaPool.getInstance().resolveLocalMusic(music));
        }
        return toLocalPage(channel, models);
    }

    @Override
    public FeedPage fetchResourceChannel(String channel) {
        return toDownloadedPage(channel, store().getAllLocalMusicWithLike());
    }

    @Override
    public FeedPage fetchContent(String channel, long groupId) {
        return toDownloadedPage(channel, store().getLocalMusicByGroup(groupId));
    }

    @Override
    public void clearCache() {
        store().clearOfflineMusic();
    }

    private static FeedPage toDownloadedPage(String channel, List<LikedLocalMusic> musics) {
        List<MusicItem> models = new ArrayList<>();
        for (LikedLocalMusic music : musics) {
            models.add(MediaPool.getInstance().resolveDownloadedMusic(music));
        }
        return toLocalPage(channel, models);
    }

    private static FeedPage toLocalPage(String channel, List<MusicItem> models) {
        List<SourceSlot> slots = new ArrayList<>();
        for (MusicItem model : models) {
            FeedItemWrapper item = new FeedItemWrapper();
            item.setFeedModel(model);
            PlaySourceInfo extra = new PlaySourceInfo();
            extra.setChannel(channel);
            item.setExtra(extra);
            slots.add(new SourceSlot().setSource(item).setPosition(10));
        }
        FeedPage page = new FeedPage();
        page.setFeeds(slots);
        return page;
    }

    @Override
    public void clearLocalMusics() {
        store().clearLocalMusic();
    }

    @Override
    public void clearLocalMusicLikes() {
        store().clearLocalMusicLike();
    }

    @Override
    public SourceSlot replaceByName(String musicCode, String name) {
        SongInfo song = getRepository().getMediaRepository().resaveMusic(musicCode, name);
        return MediaPool.getInstance().buildFeedItems("", Collections.singletonList(song)).get(0);
    }

    @Override
    public List<SelectableOption> getRadioTabs() {
        List<SelectableOption> tabs = new ArrayList<>();
        for (NamedSelection tab : getRepository().getMusicRepository().getRadioTopTab()) {
            SelectableOption option = new SelectableOption();
            option.setName(tab.getName());
            option.setSelected(tab.getSelected() == 1);
            tabs.add(option);
        }
        return tabs;
    }
}
