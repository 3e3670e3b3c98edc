/*
 * Reads and writes LocalCacheConfig rows through the NetCacheDao of NetCacheRoom; all three DAO
 * calls run inside the try, so any failure is rethrown as RepositoryException.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.cache.NetCacheRoom;
import com.albevo.player.servers.http.api.repository.NetCacheDao;
import app.session.LocalCacheConfig;

public class NetCacheRepository extends BaseRepository {

    public NetCacheRepository() {
        super.initRefs();
    }

    /**
     * Runs deleteExpired with bindUid and cacheTime as given; the method writes no config row
     * itself.
     */
    public void updateCacheConfig(boolean bindUid, long cacheTime) {
        DaoProvider db = getDatabase();
        try {
            db.createDao(NetCacheDao.class, NetCacheRoom.class).netCacheDao()
                    .deleteExpired(bindUid, cacheTime);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * Returns whatever the DAO's get yields for key; the repository adds no default when no row
     * matches.
     */
    public LocalCacheConfig getCache(String key) {
        DaoProvider db = getDatabase();
        try {
            return db.createDao(NetCacheDao.class, NetCacheRoom.class).netCacheDao().get(key);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void insertCache(LocalCacheConfig local) {
        DaoProvider db = getDatabase();
        try {
            db.createDao(NetCacheDao.class, NetCacheRoom.class).netCacheDao().insert(local);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }
}
