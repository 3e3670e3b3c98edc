/*
 * Implements the playlist repository by pulling data from the playlist repository and the
 * play-index store reached through getRepository(), then copying the server models into the app's
 * own page, detail and section models. Play records are keyed by the current account's user id and
 * the playlist id. Each new record is numbered from the count already stored. Keyword sections are
 * turned into rows of colored text, with the color list shuffled once per row. A single shared
 * instance is reached through getInstance().
 */
package com.albevo.player.v2.business.taoge;

import android.graphics.Color;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.PlaySourceInfo;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.repository.media.data.MusicListResponse;
import com.albevo.player.v2.repository.media.data.SongInfo;
import com.albevo.player.v2.widget.common.TagSelectDialog;

import app.playlist2.SearchKeywords;
import app.playlist2.PlaylistListResponse;
import app.playlist2.PlaylistCategoryResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.playlist.model.PlaylistPage;
import app.playlist.model.PlaylistSection;
import app.playlist.model.SeekInfo;
import app.playlist.model.PlaylistDetail;
import app.playlist.store.PlayListIndexEntity;
import feed.FeedPage;

import com.lanrenex.domain.BaseDomain;

import util.ArrayUtils;
import util.ListUtils;

public class TaogeRepositoryImpl extends BaseDomain implements TaogeRepository {

    /**
     * Scene number passed to getPlaylistByScene when building the color blocks; getSceneItems
     * takes its scene from the caller instead.
     */
    private static final int SCENE_ID = 2;

    @Override
    public PlaylistSection getColorBlocks() {

        PlaylistSection section = new PlaylistSection();

        List<String> itemColor = ArrayUtils.asList(new String[]{
        });

        SearchKeywords keywords = getRepository().getPlaylistRepository().getPlaylistByScene(SCENE_ID);
        List<List<SearchKeywords.SearchKeyword>> keywordsBlocks = keywords.getKeywords();
        // The raw keyword rows are kept on the section next to the colored copy built below, which
        // follows them row for row in the same order.
        section.setOriginSections(keywordsBlocks);

        List<List<PlaylistSection.ColorText>> blocks = new ArrayList<>();
        if (ListUtils.isNotEmpty(keywordsBlocks)) {
            for (int i = 0; i < ListUtils.size(keywordsBlocks); i++) {

                List<SearchKeywords.SearchKeyword> keywordsBlock = keywordsBlocks.get(i);
                // A new row is opened for every keyword row, even an empty one, so blocks and
                // keywordsBlocks keep the same size and order.
                blocks.add(new ArrayList<>());

                // Shuffling once per row gives each row its own color order, while the items
                // within a row still step through that order in sequence.
                Collections.shuffle(itemColor);

                for (int j = 0; j < ListUtils.size(keywordsBlock); j++) {

                    SearchKeywords.SearchKeyword keyword = keywordsBlock.get(j);

                    PlaylistSection.ColorText colorText = new PlaylistSection.ColorText();
                    colorText.setText(keyword.getWord());
                    // The item index wraps around the color list, so a row with more keywords than
                    // colors repeats the row's shuffled order. Each color string goes through
                    // Color.parseColor, which throws on text it cannot read.
                    colorText.setColor(Color.parseColor(itemColor.get(j % ListUtils.size(itemColor))));
                    // The row being filled is always the last one, which is the one opened at the
                    // top of this pass.
                    blocks.get(ListUtils.size(blocks) - 1).add(colorText);
                }
            }
        }

        section.setSections(blocks);
        section.setInterval(keywords.getInterval());

        return section;
    }

    @Override
    public PlaylistDetail getPlaylistInfo(String id) {
        // Builds the app-side detail by copying seven fields from the playlist2 detail; any field
        // not listed here stays at its default.
        PlaylistDetail playlistDetail = new PlaylistDetail();

        app.playlist2.PlaylistDetail originPlaylistDetail = getRepository().getPlaylistRepository().getPlaylistDetail(id);
        playlistDetail.setPlaylistName(originPlaylistDetail.getPlaylistName());
        playlistDetail.setCreateDate(originPlaylistDetail.getCreateDate());
        playlistDetail.setPlaylistId(originPlaylistDetail.getPlaylistId());
        playlistDetail.setKeywords(originPlaylistDetail.getKeywords());
        playlistDetail.setMusicTotal(originPlaylistDetail.getMusicTotal());
        playlistDetail.setLikeStatus(originPlaylistDetail.getLikeStatus());
        playlistDetail.setCover(originPlaylistDetail.getCover());

        return playlistDetail;
    }

    @Override
    public void savePlayRecord(String refreshId, int playIndex, FeedItemWrapper feedModelExtra) {
        PlayListIndexEntity entity = new PlayListIndexEntity();
        entity.setPlayListId(feedModelExtra.getSourceInfo().getPlayListId());
        entity.setMusicCode(feedModelExtra.getMusic().getCode());
        entity.setMusicName(feedModelExtra.getMusic().getTitle());
        entity.setTime(System.currentTimeMillis());
        entity.setUid(AccountManager.getInstance2().getUserId());
        entity.setIndex(playIndex);
        entity.setRefreshId(refreshId);
        // The play number is one more than the records already stored for this user and playlist;
        // for example, four stored records give 5. The uid must be set before this line, and the
        // count is read before the save below.
        entity.setPlayedNum(getRepository().getTaoGePlayIndexStore().getPlayIndexCount(entity.getUid(), entity.getPlayListId()) + 1);

        getRepository().getTaoGePlayIndexStore().savePlayIndex(entity);
    }

    @Override
    public FeedPage loadMusicPage(String channel, String id, String lastId) {

        FeedPage feedPage = new FeedPage();

        // The lastId passed in goes to the server with the playlist id, and the response's lastId
        // is stored on the page for the next request.
        MusicListResponse response = getRepository().getPlaylistRepository().listPlaylistMusic(id, lastId);

        feedPage.setLastId(response.getLastId());
        feedPage.setMode(response.getMode());
        List<SongInfo> songInfoList = response.getMusicList();
        List<FeedItemWrapper> feeds;
        // An empty song list ends paging: the page gets an empty feed list and hasMore false.
        if (ListUtils.isEmpty(songInfoList)) {
            feeds = new ArrayList<>();
            feedPage.setFeeds(new ArrayList<>());
            feedPage.setHasMore(false);
        } else {
            feeds = new ArrayList<>();
            // The source info given to buildFeedItems carries only this playlist id;
            // savePlayRecord reads the playlist id from a wrapper's source info.
            PlaySourceInfo sourceInfo = new PlaySourceInfo();
            sourceInfo.setPlayListId(id);
            feedPage.setFeeds(MediaPool.getInstance().buildFeedItems(channel, sourceInfo, songInfoList, feeds));
            // In this branch the list is non-empty, so hasMore is true whenever any song came
            // back; paging stops only on an empty page.
            feedPage.setHasMore(ListUtils.size(response.getMusicList()) > 0);
        }

        return feedPage;
    }

    @Override
    public SeekInfo searchPlaylists(String keywords) {
        SeekInfo info = new SeekInfo();

        // Only the matched playlist id is copied from the search result into the returned info.
        info.setSeekPlaylistId(getRepository().getPlaylistRepository().searchPlaylists(keywords).getSeekPlaylistId());

        return info;
    }

    @Override
    public PlaylistPage listPlaylists(String last_id, int order_by) {
        PlaylistListResponse response = getRepository().getPlaylistRepository().listPlaylists(last_id, order_by);
        PlaylistPage result = new PlaylistPage();

        // A null response yields a page with no last id and no playlist list set, rather than
        // null.
        if (response == null) {
            return result;
        }

        result.setLastId(response.getLastId());
        List<PlaylistPage.PlaylistInfo> playlists = new ArrayList<>();
        for (PlaylistListResponse.Playlist playlist : response.getList()) {
            PlaylistPage.PlaylistInfo item = new PlaylistPage.PlaylistInfo();
            item.setId(playlist.getId());
            item.setCover(playlist.getCover());
            item.setCreateTime(playlist.getCreateTime());
            item.setPlaylistId(playlist.getPlaylistId());
            item.setPlaylistName(playlist.getPlaylistName());
            item.setKeywords(playlist.getKeywords());
            item.setLatelyCreate(playlist.isLatelyCreate());
            item.setMostPlay(playlist.isMostPlay());
            item.setMusicTotal(playlist.getMusicTotal());
            item.setPlaySongs(playlist.getPlaySongs());
            item.setPlayTimes(playlist.getPlayTimes());
            item.setPlayTotal(playlist.getPlayTotal());

            List<PlaylistPage.PlaylistInfo.MusicItem> musicItems = new ArrayList<>();
            for (PlaylistListResponse.Playlist.PlaylistMusic music : playlist.getMusicList()) {
                PlaylistPage.PlaylistInfo.MusicItem musicItem = new PlaylistPage.PlaylistInfo.MusicItem();
                musicItem.setMusicName(music.getMusicName());
                musicItem.setMusicSinger(music.getMusicSinger());
                musicItems.add(musicItem);
            }
            item.setMusicList(musicItems);

            playlists.add(item);
        }

        result.setPlaylists(playlists);
        return result;

    }

    @Override
    public List<TagSelectDialog.TagModel> getSceneItems(int scene) {
        SearchKeywords keywords = getRepository().getPlaylistRepository().getPlaylistByScene(scene);
        List<TagSelectDialog.TagModel> models = new ArrayList<>();
        // Without any keyword rows, an empty list is returned.
        if (keywords.getKeywords() == null) {
            return models;
        }

        // Rows are flattened into one list in order. Null rows and null keywords are skipped, and
        // each keyword becomes a tag model built from its type and word.
        for (List<SearchKeywords.SearchKeyword> blockItem : keywords.getKeywords()) {
            if (blockItem == null) {
                continue;
            }

            for (SearchKeywords.SearchKeyword item : blockItem) {

                if (item == null) {
                    continue;
                }

                models.add(new TagSelectDialog.TagModel(item.getType(), item.getWord()));
            }
        }

        return models;
    }

    /**
     * Returns the one shared instance, which is created when SingletonHolder is first used.
     */
    public static TaogeRepositoryImpl getInstance() {
        return TaogeRepositoryImpl.SingletonHolder.getInstance();
    }

    @Override
    public PlaylistCategoryResponse getCachedPlaylists() {
        return getRepository().getPlaylistRepository().getPlaylistCategories();
    }

    @Override
    public void deletePlaylist(String id) {
        getRepository().getPlaylistRepository().deletePlaylist(id);
    }

    @Override
    public int getPlayCount(String playListId) {

        // Counts the stored play records of the current account for this playlist; savePlayRecord
        // adds one to this same count.
        return getRepository().getTaoGePlayIndexStore().getPlayIndexCount(AccountManager.getInstance2().getUserId(), playListId);
    }

    @Override
    public void updatePlaylistStatus(String playlistId, int status) {
        getRepository().getPlaylistRepository().updatePlaylistStatus(playlistId, status);
    }

    @Override
    public PlayListIndexEntity getPlayRecord(String uid, String id) {

        // Unlike getPlayCount and getAllPlayRecords, this method takes the user id from the
        // caller, not from the account.
        return getRepository().getTaoGePlayIndexStore().getPlayIndex(uid, id);
    }

    @Override
    public List<PlayListIndexEntity> getPlayRecords(List<String> ids) {
        return getRepository().getTaoGePlayIndexStore().listPlayIndexByIds(ids);
    }

    @Override
    public List<PlayListIndexEntity> getAllPlayRecords() {
        return getRepository().getTaoGePlayIndexStore().listPlayIndexByUid(AccountManager.getInstance2().getUserId());
    }

    /**
     * Holds the instance in a nested class, so it is created on the first call of getInstance
     * under the JVM's class initialization locking.
     */
    private static class SingletonHolder {
        private static TaogeRepositoryImpl INSTANCE = new TaogeRepositoryImpl();

        static TaogeRepositoryImpl getInstance() {
            return INSTANCE;
        }
    }
}
