/*
 * Room data access for the netCache table, whose rows are stored by key with a cache time and a
 * bindUid flag.
 */
package com.albevo.player.servers.http.api.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.albevo.player.servers.http.api.cache.NetCacheRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseName;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import app.session.LocalCacheConfig;

@DatabaseName(name = "netCacheDB")
@DatabaseBinding(NetCacheRoom.class)
@Dao
public interface NetCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LocalCacheConfig localCache);

    @Query("SELECT * FROM netCache WHERE `key` = :key")
    LocalCacheConfig get(String key);

    /**
     * When bindUid is true, rows with a set flag are deleted; rows older than cacheTime are
     * deleted in either case.
     */
    @Query("DELETE FROM netCache WHERE (:bindUid AND bindUid >= :bindUid) OR cacheTime < :cacheTime")
    void deleteExpired(boolean bindUid, long cacheTime);
}
