/*
 * Declares the playlist ("song sheet") operations the app uses: collecting and uncollecting,
 * creating, editing, renaming, privacy and deletion, adding, removing and pinning songs, paged
 * user, favorite, category and scene listings, and share and play reports. Methods returning
 * SongSheetModel give a playlist summary. In SongSheetBusinessImpl they return an empty model, not
 * null, when the repository gives back no playlist.
 */
package com.albevo.player.main.songsheet.business;

import com.albevo.player.main.songsheet.business.model.SongSheetBanner;
import com.albevo.player.main.songsheet.business.model.SongSheetCategory;
import com.albevo.player.main.songsheet.business.model.SongSheetConsumeModel;
import com.albevo.player.main.songsheet.business.model.SongSheetDetail;
import com.albevo.player.main.songsheet.business.model.SongSheetGroup;
import com.albevo.player.main.songsheet.business.model.SongSheetListModel;
import com.albevo.player.main.songsheet.business.model.SongSheetListModel2;
import com.albevo.player.main.songsheet.business.model.SongSheetModel;
import com.albevo.player.main.songsheet.business.model.SongSheetResultModel;

import java.util.List;

import app.model.SourceSlot;
import app.parser.PageResult;

public interface SongSheetBusiness {
    /**
     * 取消收藏歌单
     *
     * @return 歌单信息结果
     */
    SongSheetModel uncollectSongSheet(String playlistType, String playlistId);

    /**
     * Adds one music code to the sheet and returns the sheet's updated summary.
     */
    SongSheetModel addSongToSongSheet(String id, String musicCode);

    /**
     * 创建歌单
     *
     * @param title 标题
     * @param desc  描述
     * @param cover 封面
     * @return 歌单信息
     */
    SongSheetModel createSongSheet(String title, String desc, String cover);

    SongSheetModel updateSongSheet(String id, String title, String desc, String cover);

    /**
     * 收藏歌单
     */
    SongSheetModel collectSongSheet(String playlistType, String playlistId);

    /**
     * 获取歌单信息
     */
    SongSheetModel getSongSheetById(String songSheetId);

    /**
     * lastId is numeric here, while getPlaylistSongsByChannel and getScenePlaylists take it as a
     * string. In SongSheetBusinessImpl hasMore compares the page size with limit.
     */
    SongSheetListModel getSongSheetList(String uid, int lastId, int limit);

    /**
     * Returns the user's own sheets. getUserFavoriteSongSheets takes the same paging arguments for
     * collected sheets.
     */
    SongSheetListModel2 getUserSongSheets(String uid, int lastId, int limit);

    SongSheetConsumeModel getPlaylistSongsByChannel(String playlistType, String playlistId, String channel, String lastId, int limit);

    PageResult getSceneTimeConfig(String extra);

    PageResult getScenePlaylists(String lastId);

    List<SongSheetCategory> getSongSheetsByCategory(String category, String lastId);

    /**
     * isPrivate is handed to the repository unchanged.
     */
    void setSongSheetPrivacy(int isPrivate, String id);

    /**
     * 上报歌单分享成功
     */
    void reportSongSheetShared(String playlistType, String playlistId);

    /**
     * In SongSheetBusinessImpl this method calls deleteMusicForPlaylist, while
     * deleteMusicFromSongSheet calls deleteMusicFromPlaylist.
     */
    SongSheetModel removeRecords(String id, String musicCode);

    /**
     * 获取歌单详情
     */
    SongSheetDetail getSongSheetDetail(String category, String lastId, String limit);

    /**
     * In SongSheetBusinessImpl this method calls deletePlaylistById, while deleteSongSheetById
     * calls deletePlaylist.
     */
    void removeSongSheet(String id);

    /**
     * state 1 collects the sheet, 0 uncollects it; the playlist type is left out of the request.
     */
    void setCollectState(int state, String id);

    void deleteSongSheetById(String id);

    /**
     * In SongSheetBusinessImpl this sends the sheet id and music code to the repository's addMusic
     * and returns the resulting summary.
     */
    SongSheetModel getSongSheetByMusicCode(String id, String musicCode);

    SongSheetModel deleteMusicFromSongSheet(String id, String musicCode);

    SongSheetModel createSongSheetByTitle(String title);

    SongSheetModel setTopMusic(String playlistId, String musicCode);

    SongSheetModel cancelTopMusic(String playlistId, String musicCode);

    List<SongSheetGroup> getSongSheetTypes();

    /**
     * @param channel    channel
     * @param playlistId 歌单id
     * @param lastId     分页id
     * @param rp         返回条数
     */
    SongSheetResultModel getSongSheetSongsPage(String channel, String playlistId, int lastId, int rp, boolean isRefresh);

    /**
     * The title comes before the id here, the reverse of updateSongSheet.
     */
    void renameSongSheet(String title, String id);

    /**
     * All codes are fetched in one request, and a missing or empty answer gives an empty list.
     */
    List<SourceSlot> getSongsByCodes(String channel, String codes, String playlistId);

    SongSheetListModel2 getUserFavoriteSongSheets(String uid, int lastId, int limit);

    SongSheetBanner getSongSheetItem(String playlistType, String playlistId);

    void reportPlayData(String playData);
}
