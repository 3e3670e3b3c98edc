/*
 * Builds the app's single database configuration. The instance is created through getInstance.
 * init(Context) assembles a ServerRegistryImpl tagged "kyDB" from the account database
 * configuration, an ActivityLifecycleTracker and a NamedDbConfig that wraps the Room settings. It
 * then passes that registry, with a RoomDatabaseFactory, to the inherited init.
 */
package com.albevo.player.v3.datasource.db;

import android.content.Context;

import com.albevo.player.accountmodel.db.AccountDatabaseConfiguration;
import com.albevo.player.servers.http.api.cache.ActivityLifecycleTracker;
import com.albevo.player.v3.datasource.db.config.NamedDbConfig;
import com.albevo.player.v3.datasource.db.config.RoomDatabaseConfig;
import com.lanrenex.datasource.repository.db.configuration.DbConfiguration;
import com.lanrenex.datasource.repository.db.configuration.ServerRegistryImpl;

import app.datasource.room.RoomDatabaseFactory;

public class DatabaseManager extends DbConfiguration {

    private DatabaseManager() {
    }

    /**
     * The holder class is loaded only when INSTANCE is first read, so JVM class initialization
     * creates the singleton lazily and exactly once, with no explicit locking.
     */
    private static class InstanceHolder {
        static final DatabaseManager INSTANCE = new DatabaseManager();
    }

    public static DatabaseManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each call builds fresh configuration objects, and the registry and the NamedDbConfig share
     * the same "kyDB" tag.
     */
    public void init(Context context) {
        init(new ServerRegistryImpl("kyDB",
                new AccountDatabaseConfiguration(context),
                new ActivityLifecycleTracker(context),
                new NamedDbConfig("kyDB", new RoomDatabaseConfig(context))
        ), new RoomDatabaseFactory());
    }
}
