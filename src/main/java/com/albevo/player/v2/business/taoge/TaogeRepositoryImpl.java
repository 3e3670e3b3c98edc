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
import playlistdata.PlaylistDetailResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.playlist.model.PlaylistPage;
import app.playlist.model.PlaylistSection;
import app.playlist.model.SeekInfo;
import playlist.PlaylistDetail;
import app.playlist.store.PlayListIndexEntity;
import feed.FeedPage;

import com.lanrenex.domain.BaseDomain;

import util.ArrayUtils;
import util.ListUtils;

public class TaogeRepositoryImpl extends BaseDomain implements TaogeRepository {

    private static final int SCENE_ID = 2;

    @Override
    public PlaylistSection getColorBlocks() {

        PlaylistSection section = new PlaylistSection();

        List<String> itemColor = ArrayUtils.asList(new String[]{
        });

        SearchKeywords keywords = getRepository().getPlaylistRepository().getSceneKeywords(SCENE_ID);
        List<List<SearchKeywords.SearchKeyword>> keywordsBlocks = keywords.getKeywordBlocks();
        section.setKeywordBlocks(keywordsBlocks);

        List<List<PlaylistSection.ColorText>> blocks = new ArrayList<>();
        if (ListUtils.isNotEmpty(keywordsBlocks)) {
            for (int i = 0; i < ListUtils.size(keywordsBlocks); i++) {

                List<SearchKeywords.SearchKeyword> keywordsBlock = keywordsBlocks.get(i);
                blocks.add(new ArrayList<>());

                Collections.shuffle(itemColor);

                for (int j = 0; j < ListUtils.size(keywordsBlock); j++) {

                    SearchKeywords.SearchKeyword keywords1 = keywordsBlock.get(j);

                    PlaylistSection.ColorText pairs = new PlaylistSection.ColorText();
                    pairs.setText(keywords1.getName());
                    pairs.setColor(Color.parseColor(itemColor.get(j % ListUtils.size(itemColor))));
                    blocks.get(ListUtils.size(blocks) - 1).add(pairs);
                }
            }
        }

        section.setColorBlocks(blocks);
        section.setKeywords(keywords.getKeywords());

        return section;
    }

    @Override
    public PlaylistDetail getPlaylistInfo(String id) {
        PlaylistDetail playlistDetail = new PlaylistDetail();

        PlaylistDetailResponse originPlaylistDetail = getRepository().getPlaylistRepository().getPlaylistDetail(id);
        playlistDetail.setTitle(originPlaylistDetail.getTitle());
        playlistDetail.setUserName(originPlaylistDetail.getUserName());
        playlistDetail.setCode(originPlaylistDetail.getCode());
        playlistDetail.setDescription(originPlaylistDetail.getDescription());
        playlistDetail.setMusicCount(originPlaylistDetail.getMusicCount());
        playlistDetail.setPlayCount(originPlaylistDetail.getPlayCount());
        playlistDetail.setCover(originPlaylistDetail.getCover());

        return playlistDetail;
    }

    @Override
    public void savePlayRecord(String refreshId, int playIndex, FeedItemWrapper feedModelExtra) {
        PlayListIndexEntity entity = new PlayListIndexEntity();
        entity.setPlaylistId(feedModelExtra.getSourceInfo().getPlaylistId());
        entity.setMusicCode(feedModelExtra.getMusic().getCode());
        entity.setTitle(feedModelExtra.getMusic().getTitle());
        entity.setPlayTime(System.currentTimeMillis());
        entity.setUid(AccountManager.getInstance2().getUserId());
        entity.setPlayIndex(playIndex);
        entity.setRefreshId(refreshId);
        entity.setPlayCount(getRepository().getPlayRecordRepository().countPlayRecords(entity.getUid(), entity.getPlaylistId()) + 1);

        getRepository().getPlayRecordRepository().savePlayRecord(entity);
    }

    @Override
    public FeedPage loadMusicPage(String channel, String id, String lastId) {

        FeedPage feedPage = new FeedPage();

        MusicListResponse response = getRepository().getPlaylistRepository().getPlaylistMusic(id, lastId);

        feedPage.setLastId(response.getLastId());
        feedPage.setMode(response.getMode());
        List<SongInfo> songInfoList = response.getMusicList();
        List<FeedItemWrapper> feeds;
        if (ListUtils.isEmpty(songInfoList)) {
            feeds = new ArrayList<>();
            feedPage.setFeeds(feeds);
            feedPage.setHasMore(false);
        } else {
            feeds = new ArrayList<>();
            PlaySourceInfo sourceInfo = new PlaySourceInfo();
            sourceInfo.setPlaylistId(id);
            feedPage.setFeeds(MediaPool.getInstance().buildFeedItems(channel, sourceInfo, songInfoList, feeds));
            feedPage.setHasMore(ListUtils.size(response.getMusicList()) > 0);
        }

        return feedPage;
    }

    @Override
    public SeekInfo searchPlaylists(String keywords) {
        SeekInfo info = new SeekInfo();

        info.setKeywords(getRepository().getPlaylistRepository().searchPlaylists(keywords).getKeywords());

        return info;
    }

    @Override
    public PlaylistPage listPlaylists(String last_id, int order_by) {
        PlaylistListResponse response = getRepository().getPlaylistRepository().getPlaylists(last_id, order_by);
        PlaylistPage result = new PlaylistPage();

        if (response == null) {
            return result;
        }

        result.setLastId(response.getLastId());
        List<PlaylistPage.PlaylistInfo> childCommentList = new ArrayList<>();
        for (PlaylistListResponse.Playlist playlist : response.getPlaylists()) {
            PlaylistPage.PlaylistInfo item = new PlaylistPage.PlaylistInfo();
            item.setCode(playlist.getCode());
            item.setCover(playlist.getCover());
            item.setCreateTime(playlist.getCreateTime());
            item.setDescription(playlist.getDescription());
            item.setTitle(playlist.getTitle());
            item.setPlayCount(playlist.getPlayCount());
            item.setUid(playlist.getUid());
            item.setMusicCount(playlist.getMusicCount());
            item.setUserName(playlist.getUserName());
            item.setUserAvatar(playlist.getUserAvatar());
            item.setStatus(playlist.getStatus());
            item.setTags(playlist.getTags());

            List<PlaylistPage.PlaylistInfo.MusicEntry> musicItems = new ArrayList<>();
            for (PlaylistListResponse.Playlist.PlaylistMusic music : playlist.getMusics()) {
                PlaylistPage.PlaylistInfo.MusicEntry musicItem = new PlaylistPage.PlaylistInfo.MusicEntry();
                musicItem.setCode(music.getCode());
                musicItem.setTitle(music.getTitle());
                musicItems.add(musicItem);
            }
            item.setMusics(musicItems);

            childCommentList.add(item);
        }

        result.setPlaylists(childCommentList);
        return result;

    }

    @Override
    public List<TagSelectDialog.TagModel> getSceneItems(int scene) {
        SearchKeywords keywords = getRepository().getPlaylistRepository().getSceneKeywords(scene);
        List<TagSelectDialog.TagModel> models = new ArrayList<>();
        if (keywords.getKeywordBlocks() == null) {
            return models;
        }

        for (List<SearchKeywords.SearchKeyword> blockItem : keywords.getKeywordBlocks()) {
            if (blockItem == null) {
                continue;
            }

            for (SearchKeywords.SearchKeyword item : blockItem) {

                if (item == null) {
                    continue;
                }

                models.add(new TagSelectDialog.TagModel(item.getId(), item.getName()));
            }
        }

        return models;
    }

    public static TaogeRepositoryImpl getInstance() {
        return TaogeRepositoryImpl.SingletonHolder.getInstance();
    }

    @Override
    public PlaylistCategoryResponse getCachedPlaylists() {
        return getRepository().getPlaylistRepository().getCachedPlaylists();
    }

    @Override
    public void deletePlaylist(String id) {
        getRepository().getPlaylistRepository().deletePlaylist(id);
    }

    @Override
    public int getPlayCount(String playListId) {

        return getRepository().getPlayRecordRepository().countPlayRecords(AccountManager.getInstance2().getUserId(), playListId);
    }

    @Override
    public void updatePlaylistStatus(String playlistId, int status) {
        getRepository().getPlaylistRepository().updatePlaylistStatus(playlistId, status);
    }

    @Override
    public PlayListIndexEntity getPlayRecord(String uid, String id) {

        return getRepository().getPlayRecordRepository().getPlayRecord(uid, id);
    }

    @Override
    public List<PlayListIndexEntity> getPlayRecords(List<String> ids) {
        return getRepository().getPlayRecordRepository().getPlayRecords(ids);
    }

    @Override
    public List<PlayListIndexEntity> getAllPlayRecords() {
        return getRepository().getPlayRecordRepository().getAllPlayRecords(AccountManager.getInstance2().getUserId());
    }

    private static class SingletonHolder {
        private static TaogeRepositoryImpl INSTANCE = new TaogeRepositoryImpl();

        static TaogeRepositoryImpl getInstance() {
            return INSTANCE;
        }
    }
}
