package com.albevo.player.manager.musicV2;

import com.lanrenex.domain.BaseDomain;

import java.util.List;

/**
 * Each method forwards to the playedHistory DAO from the data source, with no checks or caching of
 * its own.
 */
public class HistoryBusinessImpl extends BaseDomain implements HistoryRepository {
    public static HistoryBusinessImpl getInstance() {
        return HistoryBusinessImpl.InstanceHolder.getInstance();
    }

    private static final String TAG = "PlayedHistoryBusinessImpl";

    @Override
    public void delete(String refreshId) {
        getDataSource().playedHistoryDb().deleteRecord(refreshId);
    }

    @Override
    public void deleteAll() {
        getDataSource().playedHistoryDb().clearAll();
    }

    @Override
    public List<PlayedHistoryLocal> getAll() {
        return getDataSource().playedHistoryDb().getAllRecords();
    }


    /**
     * Changes only the key; the row's other columns stay as they are.
     */
    @Override
    public void replaceRefreshId(String oldRfId, String newRfId) {
        getDataSource().playedHistoryDb().updateRecord(oldRfId, newRfId);
    }

    @Override
    public void insert(PlayedHistoryLocal playedHistoryLocal) {
        getDataSource().playedHistoryDb().saveRecord(playedHistoryLocal);
    }

    /**
     * The holder class creates the single instance on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final HistoryBusinessImpl instance = new HistoryBusinessImpl();

        static HistoryBusinessImpl getInstance() {
            return instance;
        }
    }
}
