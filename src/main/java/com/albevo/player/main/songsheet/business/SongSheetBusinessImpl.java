/*
 * Implements SongSheetBusiness on top of the songSheet() repository inherited through BaseDomain,
 * turning repository records into the app's playlist and feed models. getInstance hands out one
 * shared instance held by SingletonHolder. Single-playlist calls convert the returned PlaylistInfo
 * with toSongSheetModel and fall back to an empty SongSheetModel when there is none. Song pages
 * are built by MediaPool.buildFeedItems, which is handed an empty wrapper list that
 * buildPlaylistSongs walks afterwards to add the channel and pin flags. The two scene feeds turn
 * blank strings into "" and push each item's shuffled keywords into SceneManager.
 */
package com.albevo.player.main.songsheet.business;

import com.albevo.fm.R;
import com.albevo.player.main.songsheet.business.model.SongSheetBanner;
import com.albevo.player.main.songsheet.business.model.SongSheetCategory;
import com.albevo.player.main.songsheet.business.model.SongSheetConsumeModel;
import com.albevo.player.main.songsheet.business.model.SongSheetDetail;
import com.albevo.player.main.songsheet.business.model.SongSheetGroup;
import com.albevo.player.main.songsheet.business.model.SongSheetListModel;
import com.albevo.player.main.songsheet.business.model.SongSheetListModel2;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.main.songsheet.business.model.SongSheetPage;
import com.albevo.player.main.songsheet.business.model.SongSheetPlayList;
import com.albevo.player.main.songsheet.business.model.SongSheetResultModel;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.ui.scene.SceneManager;

import java.util.ArrayList;
import java.util.List;

import app.datasource.model.InfoWrapper;
import app.datasource.model.MediaRowsPage;
import app.datasource.model.PlaylistInfo;
import app.datasource.model.SongListPage;
import app.datasource.model.SongRankPage;
import entity.SongRowInfo;
import app.datasource.model.PlaylistBanner;
import entity.SongSheetPageData;
import app.datasource.model.PlaylistCategory;

import app.model.SourceSlot;


import track.FeedItem;
import app.parser.PageResult;

import util.ListUtils;
import util.StringUtils;

import com.lanrenex.domain.BaseDomain;

public class SongSheetBusinessImpl extends BaseDomain implements SongSheetBusiness {
    /**
     * Reorders the array in place and returns the same array. Each index k is swapped with a
     * random index from 0 to length - 1, computed as (int)(Math.random() * length). For length 4,
     * a random value of 0.6 picks index 2. An empty array is returned as is.
     */
    private String[] shuffle(String[] keywordArray) {
        for (int k = 0; k < keywordArray.length; k++) {
            int randomNub = (int) (Math.random() * keywordArray.length);
            String temp = keywordArray[k];
            keywordArray[k] = keywordArray[randomNub];
            keywordArray[randomNub] = temp;
        }
        return keywordArray;
    }

    /**
     * visible is true only when privacy is the string "0", so "1" or any other value marks the
     * sheet hidden. The other fields are copied as the repository gives them.
     */
    private SongSheetModel toSongSheetModel(PlaylistInfo info) {
        SongSheetModel model = new SongSheetModel();
        model.setNum(info.getNum());
        model.setTitle(info.getTitle());
        model.setCover(info.getCover());
        model.setId(info.getId());
        model.setVisible(StringUtils.equals(info.getPrivacy(), "0"));
        model.setUserId(info.getUserId());
        return model;
    }

    @Override
    public SongSheetModel uncollectSongSheet(String playlistType, String playlistId) {
        // The repository takes the playlist id first and the type second, the reverse of this
        // method's parameters.
        PlaylistInfo item = getRepository().songSheet().disCollectPlaylist(playlistId, playlistType);
        SongSheetModel model = new SongSheetModel();
        // A null answer leaves the empty model in place, so callers get a non-null model and must
        // check its fields. The same pattern repeats in every other method here that returns
        // SongSheetModel.
        if (item != null) {
            model = toSongSheetModel(item);
        }
        return model;
    }

    @Override
    public SongSheetModel addSongToSongSheet(String id, String musicCode) {
        SongSheetModel result = new SongSheetModel();
        PlaylistInfo item = getRepository().songSheet().addMusicToPlaylist(id, musicCode);
        if (item != null) {
            result = toSongSheetModel(item);
        }
        return result;
    }

    @Override
    public SongSheetModel createSongSheet(String title, String desc, String cover) {
        // title, desc and cover go to the repository in the same order they arrive.
        PlaylistInfo item = getRepository().songSheet().createPlaylist(title, desc, cover);
        SongSheetModel model = new SongSheetModel();
        if (item != null) {
            model = toSongSheetModel(item);
        }
        return model;
    }

    @Override
    public SongSheetModel updateSongSheet(String id, String title, String desc, String cover) {
        PlaylistInfo info = getRepository().songSheet().editPlaylist(id, title, desc, cover);
        SongSheetModel model = new SongSheetModel();
        if (info != null) {
            model = toSongSheetModel(info);
        }
        return model;
    }

    @Override
    public SongSheetModel collectSongSheet(String playlistType, String playlistId) {
        // Same id-then-type order as uncollectSongSheet.
        PlaylistInfo item = getRepository().songSheet().collectPlaylist(playlistId, playlistType);
        SongSheetModel model = new SongSheetModel();
        if (item != null) {
            model = toSongSheetModel(item);
        }
        return model;
    }

    @Override
    public SongSheetModel getSongSheetById(String songSheetId) {
        PlaylistInfo item = getRepository().songSheet().getPlaylistInfo(songSheetId);
        SongSheetModel model = new SongSheetModel();
        if (item != null) {
            model = toSongSheetModel(item);
        }
        return model;
    }

    @Override
    public SongSheetListModel getSongSheetList(String uid, int lastId, int limit) {
        SongSheetListModel listModel = new SongSheetListModel();
        List<SourceSlot> slots = new ArrayList<>();
        // lastId goes to the repository as a number, and the id of the next page comes back in the
        // page data.
        SongSheetPageData pageData = getRepository().songSheet().fetchSongSheetList(uid, lastId, limit);
        List<PlaylistInfo> list = pageData.getList();
        if (list != null) {
            // A null list produces no slots. Otherwise each sheet is wrapped in its own
            // SourceSlot.
            for (PlaylistInfo info : list) {
                SongSheetModel model = toSongSheetModel(info);
                SourceSlot slot = new SourceSlot();
                slot.setSource(model);
                slots.add(slot);
            }
        }
        // String.valueOf turns the numeric next id into text; for example, 40 becomes "40".
        listModel.setLastId(String.valueOf(pageData.getLastId()));
        listModel.setSongSheets(slots);
        // hasMore is true when the page is full. With limit 20, a page of 20 reports more, and a
        // page of 12 ends paging.
        listModel.setHasMore(ListUtils.size(list) >= limit);
        return listModel;
    }

    @Override
    public SongSheetConsumeModel getPlaylistSongsByChannel(String playlistType, String playlistId, String channel, String lastId, int limit) {
        // The lambda forwards list, pageNo, rp and total unchanged, adding the playlist id, type
        // and channel from this call.
        return SongSheetPlayList.applyBlock(getRepository().songSheet().getPlaylistMusics(playlistType, playlistId, lastId, limit),
                (list, pageNo, rp, total) -> buildPlaylistSongs(playlistId, playlistType, channel, list, pageNo, rp, total));
    }

    @Override
    public PageResult getSceneTimeConfig(String extra) {
        PageResult result = new PageResult();
        SongListPage songListPage = getRepository().songSheet().getSceneTimeConfig(extra);
        List<FeedItem> tracks = new ArrayList<>();
        // With no page or no rows, lastId is never set and the result carries an empty list.
        if (songListPage != null && ListUtils.isNotEmpty(songListPage.getList())) {
            String pageNo1 = emptyIfBlank(songListPage.getLastId());
            result.setLastId(pageNo1);
            for (entity.SongInfo track : songListPage.getList()) {
                FeedItem feedItem = new FeedItem();
                String trackId = emptyIfBlank(track.getId());
                feedItem.setId(trackId);
                String trackName = emptyIfBlank(track.getTitle());
                feedItem.setTitle(trackName);
                String trackImage = emptyIfBlank(track.getImage());
                feedItem.setImage(trackImage);
                String albumName = emptyIfBlank(track.getAlbum());
                feedItem.setAlbum(albumName);
                String duration = emptyIfBlank(track.getDuration());
                feedItem.setDuration(duration);
                String trackId1 = emptyIfBlank(track.getCover());
                feedItem.setCover(trackId1);
                String date = emptyIfBlank(track.getDate());
                feedItem.setDate(date);
                String artistImage = emptyIfBlank(track.getArtistImage());
                feedItem.setArtistImage(artistImage);
                // Keywords are shuffled before they are stored. An array that ListUtils reports
                // empty is replaced by a new empty array.
                String[] artistName = ListUtils.isArrayEmpty(track.getKeywords()) ? new String[]{} : shuffle(track.getKeywords());
                feedItem.setKeywords(artistName);
                // SceneManager gets the item id, the keywords shuffled once more, and whatever
                // label the FeedItem holds.
                SceneManager.INSTANCE.update(feedItem.getId(), shuffle(feedItem.getKeywords()), feedItem.getLabel());
                tracks.add(feedItem);
            }
        }
        result.setList(tracks);
        return result;
    }

    @Override
    public SongSheetModel setTopMusic(String playlistId, String musicCode) {
        PlaylistInfo item = getRepository().songSheet().setTopMusic(playlistId, musicCode);
        SongSheetModel model = new SongSheetModel();
        if (item != null) {
            model = toSongSheetModel(item);
        }
        return model;
    }

    @Override
    public PageResult getScenePlaylists(String lastId) {
        PageResult result = new PageResult();
        SongListPage songListPage = getRepository().songSheet().getScenePlaylists(lastId);
        List<FeedItem> tracks = new ArrayList<>();
        if (songListPage != null && ListUtils.isNotEmpty(songListPage.getList())) {
            // The mapping matches getSceneTimeConfig: lastId is set only when rows exist, and each
            // blank string field becomes "".
            String pageNo = emptyIfBlank(songListPage.getLastId());
            result.setLastId(pageNo);
            for (entity.SongInfo track : songListPage.getList()) {
                FeedItem feedItem = new FeedItem();
                String id = emptyIfBlank(track.getId());
                feedItem.setId(id);
                String code = emptyIfBlank(track.getTitle());
                feedItem.setTitle(code);
                String mcode = emptyIfBlank(track.getImage());
                feedItem.setImage(mcode);
                String title = emptyIfBlank(track.getAlbum());
                feedItem.setAlbum(title);
                String description = emptyIfBlank(track.getDuration());
                feedItem.setDuration(description);
                String cover = emptyIfBlank(track.getCover());
                feedItem.setCover(cover);
                String releaseTime = emptyIfBlank(track.getDate());
                feedItem.setDate(releaseTime);
                String artistImage = emptyIfBlank(track.getArtistImage());
                feedItem.setArtistImage(artistImage);
                // Unlike getSceneTimeConfig, keywords are stored unshuffled; shuffle runs only at
                // the SceneManager call.
                String[] musicList = ListUtils.isArrayEmpty(track.getKeywords()) ? new String[]{} : track.getKeywords();
                feedItem.setKeywords(musicList);
                SceneManager.INSTANCE.update(feedItem.getId(), shuffle(feedItem.getKeywords()), feedItem.getLabel());
                tracks.add(feedItem);
            }
        }
        result.setList(tracks);
        return result;
    }

    @Override
    public SongSheetModel cancelTopMusic(String playlistId, String musicCode) {
        SongSheetModel model = new SongSheetModel();
        PlaylistInfo info = getRepository().songSheet().cancelTopMusic(playlistId, musicCode);
        if (info != null) {
            model = toSongSheetModel(info);
        }
        return model;
    }

    @Override
    public void reportSongSheetShared(String playlistType, String playlistId) {
        // Same id-then-type order as uncollectSongSheet.
        getRepository().songSheet().sharePlaylistSuccess(playlistId, playlistType);
    }

    @Override
    public SongSheetModel removeRecords(String id, String musicCode) {
        // The playlist is read from the wrapper that deleteMusicForPlaylist returns, whereas
        // deleteMusicFromSongSheet uses deleteMusicFromPlaylist.
        InfoWrapper wrapper = getRepository().songSheet().deleteMusicForPlaylist(id, musicCode);
        SongSheetModel model = new SongSheetModel();
        PlaylistInfo info = wrapper.getPlaylist();
        if (info != null) {
            model = toSongSheetModel(info);
        }
        return model;
    }

    @Override
    public SongSheetDetail getSongSheetDetail(String category, String lastId, String limit) {
        // limit is passed as a string here, unlike the numeric limits of the other list calls.
        MediaRowsPage mediaRowsPage = getRepository().songSheet().getPlaylists(category, lastId, limit);
        SongSheetDetail model = new SongSheetDetail();
        // An empty page leaves the detail model without lastId or list. Otherwise each row becomes
        // a SongSheetPage whose fields follow the constructor order.
        if (mediaRowsPage != null && !ListUtils.isEmpty(mediaRowsPage.getList())) {
            String mediaRows = mediaRowsPage.getLastId();
            model.setLastId(mediaRows);
            List<SongSheetPage> list = new ArrayList<>();
            for (SongRowInfo rowInfo : mediaRowsPage.getList()) {
                SongSheetPage data = new SongSheetPage(
                        rowInfo.getId(),
                        rowInfo.getTitle(),
                        rowInfo.getSubtitle(),
                        rowInfo.getCover(),
                        rowInfo.getDesc(),
                        rowInfo.getAuthor(),
                        rowInfo.getUserId(),
                        rowInfo.getTag(),
                        rowInfo.getPlayCount(),
                        rowInfo.getAvatar(),
                        rowInfo.getCreateTime());
                list.add(data);
            }
            model.setList(list);
        }
        return model;
    }

    @Override
    public void removeSongSheet(String id) {
        getRepository().songSheet().deletePlaylistById(id);
    }

    @Override
    public void setCollectState(int state, String id) {
        // Only 1 collects, and every other value, such as 2 or -1, uncollects.
        if (state == 1) {
            getRepository().songSheet().collectPlaylist(id, null);
        } else {
            getRepository().songSheet().disCollectPlaylist(id, null);
        }
    }

    @Override
    public void deleteSongSheetById(String id) {
        getRepository().songSheet().deletePlaylist(id);
    }

    @Override
    public SongSheetModel getSongSheetByMusicCode(String id, String musicCode) {
        // Sends the music code through the repository's addMusic and returns the playlist taken
        // from the resulting wrapper.
        InfoWrapper wrapper = getRepository().songSheet().addMusic(id, musicCode);
        SongSheetModel model = new SongSheetModel();
        PlaylistInfo info = wrapper.getPlaylist();
        if (info != null) {
            model = toSongSheetModel(info);
        }
        return model;
    }

    @Override
    public SongSheetModel deleteMusicFromSongSheet(String id, String musicCode) {
        InfoWrapper wrapper = getRepository().songSheet().deleteMusicFromPlaylist(id, musicCode);
        SongSheetModel model = new SongSheetModel();
        PlaylistInfo info = wrapper.getPlaylist();
        if (info != null) {
            model = toSongSheetModel(info);
        }
        return model;
    }

    @Override
    public SongSheetModel createSongSheetByTitle(String title) {
        InfoWrapper wrapper = getRepository().songSheet().createPlaylistByName(title);
        SongSheetModel model = new SongSheetModel();
        PlaylistInfo info = wrapper.getPlaylist();
        if (info != null) {
            model = toSongSheetModel(info);
        }
        return model;
    }

    @Override
    public void renameSongSheet(String title, String id) {
        getRepository().songSheet().editPlaylistName(title, id);
    }

    @Override
    public List<SourceSlot> getSongsByCodes(String channel, String codes, String playlistId) {
        // Items are built with the given channel and no PlaySourceInfo. A null or empty answer
        // gives a new empty list.
        MusicListResponse list = getRepository().getMusicRepository().getMusicInfoByCode(codes);
        List<FeedItemWrapper> musicFeedItems = new ArrayList<>();
        if (list != null && !ListUtils.isEmpty(list.getMusicList())) {
            return MediaPool.getInstance().buildFeedItems(channel, null, list.getMusicList(), musicFeedItems);
        }
        return new ArrayList<>();
    }

    @Override
    public SongSheetListModel2 getUserSongSheets(String uid, int lastId, int limit) {
        // The user's own sheets and the collected sheets differ only in the repository call and in
        // the constant handed to applyResponse: 4 here and 5 below.
        return new SongSheetListModel2().applyResponse(getRepository().songSheet().getUserPlaylists(uid, lastId, limit), 4);
    }

    @Override
    public SongSheetListModel2 getUserFavoriteSongSheets(String uid, int lastId, int limit) {
        return new SongSheetListModel2().applyResponse(getRepository().songSheet().getCollectPlaylists(uid, lastId, limit), 5);
    }

    @Override
    public SongSheetBanner getSongSheetItem(String playlistType, String playlistId) {
        // The detail is fetched by type and id and converted by SongSheetBanner.fromInfo.
        return SongSheetBanner.fromInfo(getRepository().songSheet().getPlaylistDetail(playlistType, playlistId));
    }

    @Override
    public void reportPlayData(String playData) {
        // The play data string is forwarded unchanged in a single batchPlay call.
        getRepository().songSheet().batchPlay(playData);
    }

    @Override
    public void setSongSheetPrivacy(int isPrivate, String id) {
        getRepository().songSheet().setPlaylistPrivate(isPrivate, id);
    }

    @Override
    public List<SongSheetCategory> getSongSheetsByCategory(String category, String lastId) {
        // A page with an empty list returns an empty list. Otherwise each banner becomes a
        // SongSheetCategory with id, cover, title, description, play count and tag.
        PageResult<PlaylistBanner> result =  getRepository().songSheet().getBannerList(category, lastId);
        List<SongSheetCategory> list = new ArrayList<>();
        if (ListUtils.isEmpty(result.getList())) {
            return list;
        }
        for (PlaylistBanner c : result.getList()) {
            SongSheetCategory category1 = new SongSheetCategory(
                    c.getId(),
                    c.getCover(),
                    c.getTitle(),
                    c.getDesc(),
                    c.getPlayCount(),
                    c.getTag()
            );
            list.add(category1);
        }
        return list;
    }

    @Override
    public List<SongSheetGroup> getSongSheetTypes() {
        // Same shape as getSongSheetsByCategory, but each category keeps only id, title and cover.
        PageResult<PlaylistCategory> result =  getRepository().songSheet().getPlaylistCategories();
        List<SongSheetGroup> list = new ArrayList<>();
        if (ListUtils.isEmpty(result.getList())) {
            return list;
        }
        for (PlaylistCategory c : result.getList()) {
            SongSheetGroup category = new SongSheetGroup(
                    c.getId(),
                    c.getTitle(),
                    c.getCover()
            );
            list.add(category);
        }
        return list;
    }

    /**
     * @param channel    channel
     * @param playlistId 歌单id
     * @param lastId     分页id
     * @param rp      返回条数
     */
    @Override
    public SongSheetResultModel getSongSheetSongsPage(String channel, String playlistId, int lastId, int rp, boolean isRefresh) {
        SongSheetResultModel model = new SongSheetResultModel();
        // lastId and rp go to the repository as numbers. The page's next id comes back and is
        // stored in its string form.
        SongRankPage rankResponse = getRepository().songSheet().fetchSongSheetMusic(playlistId, lastId, rp);
        model.setLastId(String.valueOf(rankResponse.getLastId()));
        List<SongInfo> responseList = rankResponse.getList();
        List<FeedItemWrapper> musicFeedItems = new ArrayList<>();
        // Each built item is handed this source info: the sheet id and the profile sheet-type
        // string from resources.
        PlaySourceInfo info = new PlaySourceInfo();
        info.setSongSheetId(playlistId);
        String songType = AppContext.getInstance().getString(R.string.track_element_song_sheet_type_profile);
        info.setSongSheetType(songType);
        model.setList(MediaPool.getInstance().buildFeedItems(channel, info, responseList, musicFeedItems));
        // hasMore is true when the page is full; for example, rp 30 with 30 rows reports more, and
        // 29 rows ends paging.
        model.setHasMore(ListUtils.size(responseList) >= rp);
        return model;
    }

    /**
     * Strings that StringUtils.isBlank judges blank become "", and others pass through unchanged.
     */
    private String emptyIfBlank(String s) {
        return StringUtils.isBlank(s) ? "" : s;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call and only once, so
     * INSTANCE is created lazily and exactly once, even with several threads.
     */
    private static class SingletonHolder {
        private static final SongSheetBusinessImpl INSTANCE = new SongSheetBusinessImpl();

        static SongSheetBusinessImpl getInstance() {
            return INSTANCE;
        }
    }

    /**
     * collectionName receives the playlist type from getPlaylistSongsByChannel. total becomes the
     * consume type, with null mapped to 0, and pageNo and rp become lastId and nextId unchanged.
     */
    private static SongSheetConsumeModel buildPlaylistSongs(String playlistId, String collectionName, String channel, List list, String pageNo, String rp, Integer total) {
        SongSheetConsumeModel model = new SongSheetConsumeModel();
        model.setConsumeType(total == null ? 0 : total);
        model.setLastId(pageNo);
        model.setNextId(rp);
        // An empty page sets an empty list and hasMore false. A non-empty page leaves hasMore as
        // the new model holds it.
        if (ListUtils.isEmpty(list)) {
            model.setList(new ArrayList<>());
            model.setHasMore(false);
        } else {
            List<FeedItemWrapper> musicFeedItems = new ArrayList<>();
            PlaySourceInfo info = new PlaySourceInfo();
            info.setPlayListId(playlistId);
            info.setSongSheetType(collectionName);
            // Items are built with an empty channel and with source info carrying the playlist id
            // and type. The musicFeedItems list passed in here is the one the loop below walks.
            List<SourceSlot> sourceSlots = MediaPool.getInstance().buildFeedItems("", info, list, musicFeedItems);
            model.setList(sourceSlots);
            for (FeedItemWrapper feedItemWrapper : musicFeedItems) {
                MusicItem musicItem = feedItemWrapper.getMusicItem();
                PlaySourceInfo sourceInfo = feedItemWrapper.getSourceInfo();
                if (sourceInfo != null) {
                    // The real channel is written onto each wrapper's source info after building,
                    // and wrappers without source info are left as they are.
                    sourceInfo.setChannel(channel);
                }
                // top is true only when playlistIsTop is 1, so 0 or any other value clears it.
                musicItem.setTop(1 == musicItem.getPlaylistIsTop());
            }
        }
        return model;
    }

    /**
     * Returns the one instance held by SingletonHolder.
     */
    public static SongSheetBusinessImpl getInstance() {
        return SingletonHolder.getInstance();
    }
}
