/*
 * Inserts, deletes, lists and updates recently viewed records in the local database, using the
 * RecentViewDao reached through a KyRoom holder. Every method gets the DaoProvider from the base
 * class and runs the whole DAO call inside a try. Any Throwable, database errors included,
 * therefore reaches the caller as a DataAccessException.
 */
package com.lanrenex.datasource.repository;

import app.playlist.RecentViewRecord;
import com.albevo.player.v2.repository.melvanix.dao.RecentViewDao;
import com.albevo.player.v3.datasource.db.config.KyRoom;

import java.util.List;

/**
 * RecentView Repository
 */
public class RecentViewRepository extends BaseRepository {

    public RecentViewRepository() {
        super.initRefs();
    }

    public void insertRecentView(RecentViewRecord recentViewLocal) {
        DaoProvider daoProvider = getDatabase();
        try {
            // createDao is called again on every operation with RecentViewDao.class and
            // KyRoom.class; this class caches nothing.
            KyRoom dao = daoProvider.createDao(RecentViewDao.class, KyRoom.class);
            dao.getRecentViewDao().insertRecentView(recentViewLocal);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
    }

    public void deleteRecentView(RecentViewRecord recentViewLocal) {
        DaoProvider daoProvider = getDatabase();
        try {
            KyRoom dao = daoProvider.createDao(RecentViewDao.class, KyRoom.class);
            dao.getRecentViewDao().deleteRecentView(recentViewLocal);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
    }

    public List<RecentViewRecord> getRecentViews() {
        DaoProvider daoProvider = getDatabase();
        try {
            KyRoom dao = daoProvider.createDao(RecentViewDao.class, KyRoom.class);
            // The list is returned exactly as the DAO gives it, with no copying or filtering here.
            return dao.getRecentViewDao().getRecentViews();
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
    }

    public int updateRecentView(RecentViewRecord recentViewLocal) {
        DaoProvider daoProvider = getDatabase();
        try {
            KyRoom dao = daoProvider.createDao(RecentViewDao.class, KyRoom.class);
            // The int from the DAO's updateRecentView is returned unchanged.
            return dao.getRecentViewDao().updateRecentView(recentViewLocal);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
    }
}
