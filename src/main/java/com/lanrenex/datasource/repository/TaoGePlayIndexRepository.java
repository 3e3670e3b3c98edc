/*
 * Stores and reads PlayListIndexEntity records in the local database: clearing them, listing by
 * uid or by a list of ids, fetching one by a uid and id pair, reading a played count, and
 * inserting. Each method asks DaoProvider.createDao for a KyRoom holder and calls playIndexDao()
 * on it. The lookup and the query share one try, so a failure in either reaches the caller as
 * DataAccessException. The class keeps no fields, so the holder is requested again on every call.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.v2.ui.taoge.data.dao.TaoGePlayIndexDao;
import com.albevo.player.v3.datasource.db.config.KyRoom;
import app.playlist.store.PlayListIndexEntity;

import java.util.List;

public class TaoGePlayIndexRepository extends BaseRepository {

    public TaoGePlayIndexRepository() {
        super.initRefs();
    }

    public void clearPlayIndex() {
        DaoProvider dbProvider = getDatabase();
        KyRoom taoGePlayIndexDao;
        try {
            taoGePlayIndexDao = dbProvider.createDao(TaoGePlayIndexDao.class, KyRoom.class);
            // No uid or id filter is passed here, unlike every other query in this class.
            taoGePlayIndexDao.playIndexDao().deleteAll();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public List<PlayListIndexEntity> listPlayIndexByUid(String uid) {
        DaoProvider dbProvider = getDatabase();
        KyRoom taoGePlayIndexDao;
        try {
            taoGePlayIndexDao = dbProvider.createDao(TaoGePlayIndexDao.class, KyRoom.class);
            return taoGePlayIndexDao.playIndexDao().findByUid(uid);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * ids is forwarded as one list without being split, copied or checked, so an empty list goes
     * to the DAO as given.
     */
    public List<PlayListIndexEntity> listPlayIndexByIds(List<String> ids) {
        DaoProvider dbProvider = getDatabase();
        KyRoom taoGePlayIndexDao;
        try {
            taoGePlayIndexDao = dbProvider.createDao(TaoGePlayIndexDao.class, KyRoom.class);
            return taoGePlayIndexDao.playIndexDao().findByPlayListIds(ids);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * Returns a single entity for the uid and id pair, where the two list methods above return
     * many.
     */
    public PlayListIndexEntity getPlayIndex(String uid, String id) {
        DaoProvider dbProvider = getDatabase();
        KyRoom taoGePlayIndexDao;
        try {
            taoGePlayIndexDao = dbProvider.createDao(TaoGePlayIndexDao.class, KyRoom.class);
            return taoGePlayIndexDao.playIndexDao().findByPlayListIdAndUid(uid, id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public int getPlayIndexCount(String uid, String id) {
        DaoProvider dbProvider = getDatabase();
        KyRoom taoGePlayIndexDao;
        try {
            taoGePlayIndexDao = dbProvider.createDao(TaoGePlayIndexDao.class, KyRoom.class);
            // The int from getPlayedNum is returned unchanged, and it takes the same uid and id
            // pair as getPlayIndex.
            return taoGePlayIndexDao.playIndexDao().getPlayedNum(uid, id);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    public void savePlayIndex(PlayListIndexEntity taoGePlayIndex) {
        DaoProvider dbProvider = getDatabase();
        KyRoom taoGePlayIndexDao;
        try {
            taoGePlayIndexDao = dbProvider.createDao(TaoGePlayIndexDao.class, KyRoom.class);
            // The entity is handed to insert as given, and any failure there, including one from a
            // rejected duplicate, surfaces as DataAccessException.
            taoGePlayIndexDao.playIndexDao().insert(taoGePlayIndex);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }
}
