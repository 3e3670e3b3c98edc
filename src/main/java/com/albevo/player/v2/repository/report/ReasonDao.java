package com.albevo.player.v2.repository.report;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.albevo.player.v3.datasource.db.config.KyRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import app.annotation.Nullable2;

/**
 * 数据源
 */
@Dao
@DatabaseBinding(KyRoom.class)
public interface ReasonDao {
    /**
     * 根据主键查找举报原因
     * @return 结果
     */
    @Query("select * from report_reason where primaryKey=:primaryKey")
    @Nullable2
    ReportReason findReason(@Nullable2 String primaryKey);

    /**
     * 插入或者更新
     * @param entity 实体
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReason(@Nullable2 ReportReason entity);
}
