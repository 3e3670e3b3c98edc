/*
 * Declares the Room queries on the tao_ge_play_index table, bound to KyRoom, which holds
 * PlayListIndexEntity rows keyed by playlist id and uid. Inserts replace on conflict, so writing
 * an entity whose key already exists overwrites that row.
 */
package com.albevo.player.v2.ui.taoge.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.albevo.player.v3.datasource.db.config.KyRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import java.util.List;

@DatabaseBinding(KyRoom.class)
@Dao
public interface TaoGePlayIndexDao {

    @Query("select * from tao_ge_play_index where playListId IN (:ids)")
    List<app.playlist.store.PlayListIndexEntity> findByPlayListIds(List<String> ids);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(app.playlist.store.PlayListIndexEntity taoGePlayIndex);

    @Query("delete from tao_ge_play_index")
    void deleteAll();

    /**
     * Parameters are uid first and then id, while the SQL compares playListId first, so callers
     * must keep this argument order.
     */
    @Query("select * from tao_ge_play_index where playListId=:id and uid = :uid")
    app.playlist.store.PlayListIndexEntity findByPlayListIdAndUid(String uid, String id);

    @Query("select * from tao_ge_play_index where uid = :uid")
    List<app.playlist.store.PlayListIndexEntity> findByUid(String uid);

    /**
     * When no row matches, the implementation returns 0 rather than throwing.
     */
    @Query("select playedNum from tao_ge_play_index where playListId=:id and uid = :uid")
    int getPlayedNum(String uid, String id);
}
