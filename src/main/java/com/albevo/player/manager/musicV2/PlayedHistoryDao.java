/*
 * Room access to the playedHistory table: read all rows, clear it, upsert one row by refreshId,
 * delete one row, or change a row's refreshId.
 */
package com.albevo.player.manager.musicV2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.albevo.player.v3.datasource.db.config.KyRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import java.util.List;

@DatabaseBinding(KyRoom.class)
@Dao
public interface PlayedHistoryDao {
    /**
     * Larger freshId first; PlayedHistoryLocal numbers each new snapshot in creation order.
     */
    @Query("select * from playedHistory order by freshId desc")
    List<PlayedHistoryLocal> getAll();

    @Query("DELETE FROM playedHistory")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PlayedHistoryLocal playedHistoryLocal);

    @Query("DELETE FROM playedHistory WHERE refreshId == :refreshId")
    void delete(String refreshId);

    @Query("UPDATE playedHistory SET refreshId=:refreshId WHERE refreshId = :old")
    void replaceRefreshId(String old, String refreshId);
}
