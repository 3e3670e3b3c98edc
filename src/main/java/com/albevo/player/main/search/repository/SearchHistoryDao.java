/*
 * Declares the Room queries on the SearchHistoryLocal table. getAll returns at most ten rows,
 * newest lastTime first, and insert replaces a conflicting row instead of failing. clearHistory
 * empties the table, and deleteHistory removes the rows whose key equals the argument.
 */
package com.albevo.player.main.search.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.search.model.SearchHistory;

import com.albevo.player.v3.datasource.db.config.KyRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import java.util.List;

@DatabaseBinding(KyRoom.class)
@Dao
public interface SearchHistoryDao {

    @Query("select * from SearchHistoryLocal order by lastTime desc limit 10")
    List<SearchHistory> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchHistory searchHistory);

    @Query("delete from SearchHistoryLocal")
    void clearHistory();

    @Query("delete from SearchHistoryLocal where `key` = :key")
    void deleteHistory(String key);
}
