/*
 * Turns a class's DatabaseName annotation into a server config and returns that server's Room
 * database from the shared cache. Each provider remembers only the last database and name it
 * resolved, holding the database softly. It resolves again when the name changes or the reference
 * is cleared.
 */
package com.lanrenex.datasource.repository.db.room;

import com.lanrenex.datasource.repository.DaoProvider;
import com.lanrenex.datasource.repository.db.configuration.DatabaseName;
import com.lanrenex.datasource.repository.db.configuration.DbConfiguration;
import com.lanrenex.datasource.repository.db.configuration.ServerConfig;

import util.StringUtils;

import java.lang.ref.SoftReference;
import java.util.Objects;

class RoomDatabaseProvider implements DaoProvider {

    private String resolveName(Class<?> c) {
        DatabaseName annotation = c.getAnnotation(DatabaseName.class);
        if (annotation == null)
            return null;

        // value wins over name; a missing annotation gives null, and the registry maps null to the
        // default server.
        String name = annotation.value();
        if (StringUtils.isEmpty(name))
            name = annotation.name();

        return name;
    }

    private volatile SoftReference<Object> cachedDatabase;

    /** Name that cachedDatabase was resolved for; guarded by this. */
    private String cachedName;

    @Override
    public <T> T createDao(Class databaseClass, Class<T> daoClass) {
        // Checked under the lock so only one thread resolves the config at a time.
        String name = resolveName(databaseClass);
        synchronized (this) {
            Object database = cachedDatabase == null ? null : cachedDatabase.get();
            // Example: calls for the names main, log, main resolve three times, because only the
            // latest name is kept.
            if (database == null || !Objects.equals(name, cachedName)) {
                ServerConfig config = DbConfiguration.getInstance().getRegistry().getServer(name);

                database = RoomDatabaseCache.getInstance().getOrCreate(config);
                cachedDatabase = new SoftReference<>(database);
                cachedName = name;
            }
            return (T) database;
        }
    }

}
