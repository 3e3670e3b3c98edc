package com.albevo.player.v3.datasource.db.config;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.albevo.player.main.search.repository.SearchHistoryDao;
import com.albevo.player.manager.musicV2.PlayedHistoryDao;
import com.albevo.player.manager.musicV2.PlayedHistoryLocal;
import com.albevo.player.mine.login.repository.dao.AccountDao;
import com.albevo.player.v2.repository.config.dao.ConfigDao;
import com.albevo.player.v2.repository.feedback.dao.FeedbackDao;
import com.albevo.player.v2.repository.media.dao.MusicDao;
import com.albevo.player.v2.repository.media.data.CacheMusic;
import com.albevo.player.v2.repository.media.data.LocalMusic;
import com.albevo.player.v2.repository.media.data.LocalMusicLike;
import com.albevo.player.v2.repository.media.data.MusicItem;
import com.albevo.player.v2.repository.media.data.OfflineMusic;
import com.albevo.player.v2.repository.media.data.WatchAdCache;
import com.albevo.player.v2.repository.melvanix.dao.RecentViewDao;
import com.albevo.player.v2.repository.report.ReasonDao;
import com.albevo.player.v2.repository.report.ReportReason;
import com.albevo.player.v2.ui.publishv2.v3.PublishDraftDao;
import com.albevo.player.v2.ui.taoge.data.dao.TaoGePlayIndexDao;

import ad.config.GroupMusic;
import app.db.ChannelEntity;
import app.db.CityEntity;
import app.db.KvEntity;
import app.db.ModuleEntity;
import app.db.NavEntity;
import app.db.TopTabEntity;
import app.db.switches.SwitchEntity;
import app.feedback.FeedbackEntity;
import app.playlist.RecentViewRecord;
import app.playlist.store.PlayListIndexEntity;
import app.publish.db.PublishDraft;
import app.publish.db.PublishedMusic;
import app.search.model.SearchHistory;
import db.EqualizerConfigEntity;
import model.AccountEntity;

/**
 * The app's Room database ("room.db", see RoomDatabaseConfig): the tables the DAOs bound to it
 * with DatabaseBinding read and write.
 */
@Database(entities = {
        AccountEntity.class,
        ChannelEntity.class, CityEntity.class, KvEntity.class, ModuleEntity.class, NavEntity.class,
        TopTabEntity.class, SwitchEntity.class, EqualizerConfigEntity.class,
        FeedbackEntity.class, ReportReason.class, RecentViewRecord.class, SearchHistory.class,
        GroupMusic.class, MusicItem.class, LocalMusic.class, LocalMusicLike.class, CacheMusic.class,
        OfflineMusic.class, WatchAdCache.class, PlayListIndexEntity.class, PlayedHistoryLocal.class,
        PublishDraft.class, PublishedMusic.class
}, version = 38, exportSchema = false)
public abstract class KyRoom extends RoomDatabase {

    public abstract AccountDao accountDao();

    public abstract ConfigDao configDao();

    public abstract FeedbackDao getFeedbackDao();

    public abstract ReasonDao getReasonDao();

    public abstract RecentViewDao getRecentViewDao();

    public abstract SearchHistoryDao historyDao();

    public abstract MusicDao musicDao();

    public abstract TaoGePlayIndexDao playIndexDao();

    public abstract PlayedHistoryDao playedHistoryDao();

    public abstract PublishDraftDao publishDraftDao();

    /** No schema steps are known before version 38, so none are offered. */
    public static Migration[] getMigrations() {
        return new Migration[0];
    }
}
