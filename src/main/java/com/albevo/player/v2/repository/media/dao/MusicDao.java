/*
 * Room data access interface over seven tables: music_list, down_load_watch_ad_cache,
 * offline_music, local_music, local_music_like, cache_music and group_music. Room generates the
 * implementation from the SQL in each annotation and checks that SQL against the entities at build
 * time. Local songs and their likes live in separate tables and are combined through joins into
 * LikedLocalMusic. The song inserts and deletes here do not change group counts themselves;
 * updateGroupCount writes those counts explicitly.
 */
package com.albevo.player.v2.repository.media.dao;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ad.config.GroupMusic;
import com.albevo.player.v2.repository.media.data.CacheMusic;
import com.albevo.player.v2.repository.media.data.LikedLocalMusic;
import com.albevo.player.v2.repository.media.data.LocalMusic;
import com.albevo.player.v2.repository.media.data.LocalMusicLike;
import com.albevo.player.v2.repository.media.data.MusicItem;
import com.albevo.player.v2.repository.media.data.OfflineMusic;
import com.albevo.player.v2.repository.media.data.WatchAdCache;
import com.albevo.player.v3.datasource.db.config.KyRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import java.util.List;

@DatabaseBinding(KyRoom.class)
@Dao
public interface MusicDao {
    /**
     * There is no ORDER BY, so when a channel has more than 20 rows, SQLite decides which 20 come
     * back.
     */
    @Query("SELECT * FROM music_list where channel = :channel limit 20")
    List<MusicItem> getMusicListByChannel(String channel);

    @Query("delete from music_list where channel=:channel")
    void deleteMusicListByChannel(String channel);

    @Query("delete from music_list")
    void clearMusicList();

    @Nullable
    @Query("select * from down_load_watch_ad_cache where code=:musicCode")
    WatchAdCache getWatchAdCache(String musicCode);

    @Insert
    public void insertMusicList(List<MusicItem> musicItems);

    /**
     * REPLACE deletes any row with a clashing key and then inserts the new one, so the call does
     * not fail on duplicates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertWatchAdCache(WatchAdCache watchAdCache);

    @Query("delete from down_load_watch_ad_cache where code=:musicCode")
    void deleteWatchAdCache(String musicCode);

    /**
     * Returns null when no row has that code, since the return type is a single entity.
     */
    @Query("SELECT * FROM offline_music where code = :musicCode")
    public OfflineMusic getOfflineMusic(String musicCode);

    /**
     * Newest first by lastTime and capped at 100 rows; countOfflineMusic counts every row, so it
     * can be larger than this list.
     */
    @Query("select * from offline_music order by lastTime desc limit 100")
    public List<OfflineMusic> getRecentOfflineMusic();

    @Query("select count(*) from offline_music")
    public int countOfflineMusic();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertOfflineMusic(OfflineMusic musics);

    @Query("delete from offline_music where code = :musicCode")
    public void deleteOfflineMusic(String musicCode);

    @Query("delete from offline_music")
    public void clearOfflineMusic();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOfflineMusicList(List<OfflineMusic> offlineMusicList);

    @Query("select count(*) from local_music")
    int countLocalMusic();

    @Query("select * from local_music order by sort desc")
    List<LocalMusic> getLocalMusicSorted();

    /**
     * The left join keeps songs that have no like row, and their like columns come back empty in
     * LikedLocalMusic; only songs in the given group are returned, highest sort first.
     */
    @Query("select * from local_music left join local_music_like on musicCode = likeMusicCode where groupCode = :groupId order by sort desc")
    List<LikedLocalMusic> getLocalMusicByGroup(long groupId);

    @Query("select count(*) from local_music where groupCode = :groupId")
    int countLocalMusicByGroup(long groupId);

    @Query("select * from local_music left join local_music_like on musicCode = likeMusicCode order by sort desc")
    List<LikedLocalMusic> getAllLocalMusicWithLike();

    /**
     * Sets count to diffCount outright instead of adding it, so a count of 5 with diffCount 2
     * becomes 2; an unknown id updates nothing.
     */
    @Query("update group_music set count = :diffCount where id = :id")
    void updateGroupCount(long id, int diffCount);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocalMusic(LocalMusic localMusic);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocalMusicList(List<LocalMusic> localMusicList);

    @Query("delete from local_music where musicCode = :musicCode")
    void deleteLocalMusic(String musicCode);

    @Query("delete from local_music where groupCode = :id")
    void deleteLocalMusicByGroup(long id);

    @Query("delete from local_music")
    void clearLocalMusic();

    /**
     * The parameters are used in reverse order, giving a range from entityLikeTime inclusive to
     * lastLikeTime exclusive, so 100 and 200 select likeTime 100 to 199. The inner join drops
     * likes whose song is no longer in local_music, and only rows with isLiked = 1 qualify.
     */
    @Query("select * from local_music_like inner join local_music on likeMusicCode = musicCode where isLiked = 1 and likeTime >= :entityLikeTime and likeTime < :lastLikeTime")
    List<LikedLocalMusic> getLikedMusicBetween(long lastLikeTime, long entityLikeTime);

    /**
     * Unlike countLikedMusic, this returns rows whatever their isLiked value, with the newest like
     * first.
     */
    @Query("select * from local_music_like order by likeTime desc")
    List<LocalMusicLike> getAllMusicLikes();

    @Query("select count(*) from local_music_like where isLiked = 1")
    int countLikedMusic();

    @Query("delete from local_music_like where likeMusicCode = :musicCode")
    void deleteLikeByMusicCode(String musicCode);

    @Query("delete from local_music_like")
    void clearLocalMusicLike();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMusicLike(LocalMusicLike localMusicLike);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMusicLikes(List<LocalMusicLike> likeList);

    @Query("SELECT * FROM local_music_like where likeMusicCode = :likeMusicCode")
    LocalMusicLike getMusicLikeByCode(String likeMusicCode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCacheMusic(CacheMusic music);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCacheMusicList(List<CacheMusic> musicList);

    @Query("select * from cache_music order by lastTime desc")
    List<CacheMusic> getAllCacheMusic();

    @Query("delete from cache_music where code=:musicCode")
    void deleteCacheMusic(String musicCode);

    @Query("delete from cache_music")
    void clearCacheMusic();

    /**
     * Returns null when no cached row has that local path.
     */
    @Query("select * from cache_music where localUrl=:localUrl")
    CacheMusic getCacheMusicByLocalUrl(String localUrl);

    @Query("select count(*) from cache_music")
    int countCacheMusic();

    /**
     * Same order as getAllCacheMusic, but it returns only the code column.
     */
    @Query("select code from cache_music order by lastTime desc")
    List<String> getCacheMusicCodes();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroupMusic(GroupMusic music);

    @Query("select count(*) from group_music")
    int countGroupMusic();

    @Query("SELECT * FROM group_music where id = :id")
    GroupMusic getGroupMusicById(long id);

    @Query("update group_music set title = :title where id = :id")
    void updateGroupTitle(long id, String title);

    @Query("delete from group_music where id = :id")
    void deleteGroupMusicById(long id);

    @Query("select * from group_music")
    List<GroupMusic> getAllGroupMusic();

    @Query("select * from cache_music where code=:musicCode")
    CacheMusic getCacheMusicByCode(String musicCode);

}
