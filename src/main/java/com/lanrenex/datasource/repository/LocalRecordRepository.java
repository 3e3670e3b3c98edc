/*
 * Wraps the played-history table of the KyRoom database. Each method gets a DaoProvider from
 * getDatabase, asks it for the KyRoom instance tied to PlayedHistoryDao, takes its
 * playedHistoryDao and runs one DAO operation. Unlike the network repositories, the whole DAO call
 * sits inside the try, so failures from the query itself also come back as RepositoryException.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.manager.musicV2.PlayedHistoryDao;
import com.albevo.player.manager.musicV2.PlayedHistoryLocal;
import com.albevo.player.v3.datasource.db.config.KyRoom;

import java.util.List;

/**
 * Repository for local Room database operations.
 * Each method wraps a DAO call and rethrows as RepositoryException.
 */
public class LocalRecordRepository extends BaseRepository {

    public LocalRecordRepository() {
        super.initRefs();
    }

    public void deleteRecord(String refreshId) {
        DaoProvider db = getDatabase();
        try {
            // createDao gets both the DAO class and the database class; the chained
            // playedHistoryDao() supplies the DAO that delete runs on.
            db.createDao(PlayedHistoryDao.class, KyRoom.class).playedHistoryDao()
                    .delete(refreshId);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void clearAll() {
        DaoProvider db = getDatabase();
        try {
            db.createDao(PlayedHistoryDao.class, KyRoom.class).playedHistoryDao()
                    .deleteAll();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public List<PlayedHistoryLocal> getAllRecords() {
        DaoProvider db = getDatabase();
        try {
            // The list comes straight from getAll, with no copying or filtering here.
            return db.createDao(PlayedHistoryDao.class, KyRoom.class).playedHistoryDao()
                    .getAll();
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void saveRecord(PlayedHistoryLocal local) {
        DaoProvider db = getDatabase();
        try {
            db.createDao(PlayedHistoryDao.class, KyRoom.class).playedHistoryDao()
                    .insert(local);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

    public void updateRecord(String old, String refreshId) {
        DaoProvider db = getDatabase();
        try {
            // old goes first and the new refreshId second, in the order replaceRefreshId takes
            // them.
            db.createDao(PlayedHistoryDao.class, KyRoom.class).playedHistoryDao()
                    .replaceRefreshId(old, refreshId);
        } catch (Throwable e) {
            throw new RepositoryException(e);
        }
    }

}
