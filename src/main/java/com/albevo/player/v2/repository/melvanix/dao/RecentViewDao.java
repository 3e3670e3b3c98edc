package com.albevo.player.v2.repository.melvanix.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.playlist.RecentViewRecord;

import com.albevo.player.v3.datasource.db.config.KyRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import java.util.List;

/**
 * 最近看过
 */
@DatabaseBinding(KyRoom.class)
@Dao
public interface RecentViewDao {

    /**
     * 查询数据
     */
    @Query("SELECT * FROM recentview ORDER BY time DESC")
    List<RecentViewRecord> getRecentViews();

    /**
     * 删除数据
     */
    @Delete
    void deleteRecentView(RecentViewRecord recentViewLocal);

    /**
     * 插入数据
     * REPLACE:遇到冲突就覆盖旧数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecentView(RecentViewRecord recentViewLocal);

    /**
     * 更新数据
     *
     * @param recentViewLocal 实体
     * @return 结果
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateRecentView(RecentViewRecord recentViewLocal);

}
