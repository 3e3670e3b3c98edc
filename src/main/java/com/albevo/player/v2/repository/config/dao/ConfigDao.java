/*
 * Room data-access interface for locally cached configuration tables: switches, modules, channels,
 * key-value pairs, top tabs, navigation entries, cities and equalizer settings. Each table has its
 * own insert, read-all and delete-all methods, and nav rows are also read and deleted by channel.
 * Refreshing a table takes a clear call and then an insert call, and each runs on its own, so a
 * reader between the two can see an empty table unless the caller wraps both in one transaction.
 */
package com.albevo.player.v2.repository.config.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.albevo.player.v3.datasource.db.config.KyRoom;
import com.lanrenex.datasource.repository.db.configuration.DatabaseBinding;

import java.util.List;

import app.db.ChannelEntity;
import app.db.CityEntity;
import db.EqualizerConfigEntity;
import app.db.KvEntity;
import app.db.ModuleEntity;
import app.db.NavEntity;
import app.db.TopTabEntity;
import app.db.switches.SwitchEntity;

@DatabaseBinding(KyRoom.class)
@Dao
public interface ConfigDao {
    /**
     * REPLACE deletes any existing row that collides on the primary key or a unique index and then
     * writes the new one, so inserting the same entity again updates it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSwitches(List<SwitchEntity> entityList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChannel(ChannelEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChannels(List<ChannelEntity> entityList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertModules(List<ModuleEntity> moduleEntityList);

    @Query("delete from switch")
    void clearSwitch();

    @Query("delete from modules")
    void clearModules();

    @Query("delete from channel")
    void clearChannel();

    @Query("delete from city_list")
    void clearCityList();

    /**
     * A null channel is bound as NULL, and channel = NULL matches no row, so nothing is deleted;
     * getNavByChannel behaves the same way and returns an empty list.
     */
    @Query("delete from nav where channel = :channel")
    void deleteNavByChannel(String channel);

    @Query("delete from nav")
    void clearNavs();

    @Query("delete from topTabs")
    void clearTopTabs();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKv(List<KvEntity> entityList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertKvItem(KvEntity kvEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTopTabs(List<TopTabEntity> entityList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNavs(List<NavEntity> entityList);

    /**
     * This insert uses Room's default ABORT strategy, unlike the others: a row that collides on a
     * key throws, and the list insert rolls back as a whole, so reloading over existing rows needs
     * clearCityList first.
     */
    @Insert
    void insertCityList(List<CityEntity> entityList);

    /**
     * Each read method returns an empty list, not null, when its table has no rows.
     */
    @Query("SELECT * FROM switch")
    List<SwitchEntity> getSwitchList();

    @Query("SELECT * FROM modules")
    List<ModuleEntity> getModules();

    @Query("SELECT * FROM kv")
    List<KvEntity> getKvList();

    @Query("SELECT * FROM channel")
    List<ChannelEntity> getChannelList();

    @Query("SELECT * FROM topTabs")
    List<TopTabEntity> getTopTabs();

    @Query("SELECT * FROM nav where channel = :channel")
    List<NavEntity> getNavByChannel(String channel);

    @Query("select * from city_list")
    List<CityEntity> getCityList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEqualizerConfig(List<EqualizerConfigEntity> list);

    @Query("select * from equalizer_config")
    List<EqualizerConfigEntity> getEqualizerConfig();

    @Query("delete from equalizer_config")
    void clearEqualizerConfig();

    @Query("delete from kv")
    void clearKv();
}
