/*
 * Declares the data operations for playlists: keyword sections, playlist details and pages, the
 * songs of a playlist, search, deletion, status changes and per-user play records. Implementations
 * supply the abstract methods. The three default methods only forward to other methods, so
 * reportListPosition, seek and getPopSections behave exactly like savePlayRecord, searchPlaylists
 * and getColorBlocks.
 */
package com.albevo.player.v2.business.taoge;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.widget.common.TagSelectDialog;

import java.util.List;

import app.playlist.model.PlaylistPage;
import app.playlist.model.PlaylistDetail;
import app.playlist.model.PlaylistSection;
import app.playlist.model.SeekInfo;
import app.playlist2.PlaylistCategoryResponse;
import app.playlist.store.PlayListIndexEntity;
import feed.FeedPage;

public interface TaogeRepository {
    PlaylistSection getColorBlocks();

    PlaylistDetail getPlaylistInfo(String id);

    /**
     * The implementation reads the playlist id from feedModelExtra's source info and the song from
     * its music, so both must be set.
     */
    void savePlayRecord(String refreshId, int playIndex, FeedItemWrapper feedModelExtra);

    /** The player's name for savePlayRecord: where in the list the playing item stands. */
    default void reportListPosition(String refreshId, int playIndex, FeedItemWrapper feedModelExtra) {
        savePlayRecord(refreshId, playIndex, feedModelExtra);
    }

    PlaylistCategoryResponse getCachedPlaylists();

    /**
     * 根据歌单ID获取歌单中的歌曲列表
     *
     * @param id 歌单ID
     */
    FeedPage loadMusicPage(String channel, String id, String lastId);

    /**
     * 删除歌单
     */
    void deletePlaylist(String id);

    /**
     * 搜索歌单
     */
    SeekInfo searchPlaylists(String keywords);

    /**
     * 统计歌单播放量
     */
    int getPlayCount(String playListId);

    void updatePlaylistStatus(String playlistId, int status);

    /**
     * In the implementation, a null server response gives back an empty page object with nothing
     * set, not null.
     */
    PlaylistPage listPlaylists(String last_id, int order_by);

    List<TagSelectDialog.TagModel> getSceneItems(int scene);

    /**
     * 查询（最新）歌曲播放记录
     */
    PlayListIndexEntity getPlayRecord(String uid, String id);

    /**
     * 根据code搜索（最新）歌曲播放记录
     */
    List<PlayListIndexEntity> getPlayRecords(List<String> ids);

    /**
     * 获取全部（最新）歌曲播放记录
     */
    List<PlayListIndexEntity> getAllPlayRecords();

    default SeekInfo seek(String keywords) {
        return searchPlaylists(keywords);
    }

    default PlaylistSection getPopSections() {
        return getColorBlocks();
    }
}
