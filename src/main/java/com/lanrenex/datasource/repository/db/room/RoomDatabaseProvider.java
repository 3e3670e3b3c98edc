package com.lanrenex.datasource.repository.db.room;

import com.lanrenex.datasource.repository.DaoProvider;
import com.lanrenex.datasource.repository.db.configuration.DatabaseName;
import com.lanrenex.datasource.repository.db.configuration.DbConfiguration;
import com.lanrenex.datasource.repository.db.configuration.ServerConfig;

import util.StringUtils;

import java.lang.ref.SoftReference;

class RoomDatabaseProvider implements DaoProvider {

    /**
     * Returns null when the class has no DatabaseName; the registry then uses the default server.
     */
    private String resolveName(Class<?> c) {
        DatabaseName annotation = c.getAnnotation(DatabaseName.class);
        if (annotation == null)
            return null;

        String name = annotation.value();
        if (StringUtils.isEmpty(name))
            name = annotation.name();

        return name;
    }

    /**
     * Held softly so it can be reclaimed under memory pressure; createDao then resolves it again.
     */
    private volatile SoftReference<Object> cachedDatabase;

    @Override
    public <T> T createDao(Class databaseClass, Class<T> daoClass) {
        // Double-checked: the volatile field is re-read under the lock so only one thread resolves
        // the config at a time.
        if (cachedDatabase == null || cachedDatabase.get() == null) {
            synchronized (this) {
                if (cachedDatabase == null || cachedDatabase.get() == null) {
                    ServerConfig config = DbConfiguration.getInstance().getRegistry().getServer(
                        resolveName(databaseClass));

                    cachedDatabase = new SoftReference<>(RoomDatabaseCache.getInstance().getOrCreate(config));
                }
            }
        }

        return (T) cachedDatabase.get();
    }

}
