package com.albevo.player.servers.http.api.cache;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.albevo.player.servers.http.api.repository.NetCacheDao;

import app.session.LocalCacheConfig;

/**
 * The HTTP response cache ("netCacheDB"): one netCache table of cached bodies by key.
 */
@Database(entities = {LocalCacheConfig.class}, version = 1, exportSchema = false)
public abstract class NetCacheRoom extends RoomDatabase {

    public abstract NetCacheDao netCacheDao();
}
