/*
 * Reads and changes the stored search history through a SearchHistoryDao reached from getDatabase.
 * Each method obtains a DaoProvider, asks createDao for SearchHistoryDao over KyRoom, calls
 * historyDao and runs one operation. The whole chain sits inside the try, including the database
 * operation itself, so any failure comes out as DataAccessException, unlike the network
 * repositories, where execute runs outside it.
 */
package com.lanrenex.datasource.repository;

import app.search.model.SearchHistory;
import com.albevo.player.main.search.repository.SearchHistoryDao;
import com.albevo.player.v3.datasource.db.config.KyRoom;

import java.util.List;

public class SearchHistoryRepository extends BaseRepository {

    public SearchHistoryRepository() {
        super.initRefs();
    }

    // 删除搜索历史
    public void clearSearchHistory() {
        DaoProvider daoProvider = getDatabase();
        try {
            daoProvider.createDao(SearchHistoryDao.class, KyRoom.class).historyDao().clearHistory();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    /**
     * key is passed to deleteHistory unchanged, and this method does not report whether any entry
     * matched.
     */
    public void deleteSearchHistory(String key) {
        DaoProvider daoProvider = getDatabase();
        try {
            daoProvider.createDao(SearchHistoryDao.class, KyRoom.class).historyDao().deleteHistory(key);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    // 获取所有搜索历史
    public List<SearchHistory> getSearchHistory() {
        DaoProvider daoProvider = getDatabase();
        try {
            // The list comes straight from getAll; this method neither copies nor sorts it.
            return daoProvider.createDao(SearchHistoryDao.class, KyRoom.class).historyDao().getAll();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }

    // 添加搜索历史
    public void addSearchHistory(SearchHistory history) {
        DaoProvider daoProvider = getDatabase();
        try {
            // Whether a duplicate entry is replaced or added is decided by the DAO's insert, not
            // here.
            daoProvider.createDao(SearchHistoryDao.class, KyRoom.class).historyDao().insert(history);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
    }
}
