/*
 * Process-wide cache of Room databases keyed by server name, built lazily through the configured
 * DbServerFactory. Entries are soft references, so the garbage collector may clear a database
 * under memory pressure, and the next getOrCreate then builds it again. Reads take the read lock
 * and creation takes the write lock, so for each name one thread at a time creates the database.
 */
package com.lanrenex.datasource.repository.db.room;

import androidx.room.RoomDatabase;

import util.StringUtils;

import com.lanrenex.datasource.repository.db.configuration.DbConfiguration;
import com.lanrenex.datasource.repository.db.configuration.ServerConfig;

import java.lang.ref.SoftReference;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class RoomDatabaseCache {
    private final ReadWriteLock lock = new ReentrantReadWriteLock(false);
    private final TreeMap<String, SoftReference<RoomDatabase>> cache = new TreeMap<>(StringUtils.COMPARATOR);

    private RoomDatabase getCached(String name) {
        Lock lock = this.lock.readLock();
        try {
            lock.lock();

            SoftReference<RoomDatabase> reference = cache.get(name);
            return reference != null ? reference.get() : null;
        } finally {
            lock.unlock();
        }
    }

    private void putCached(String name, RoomDatabase database) {
        if (StringUtils.isEmpty(name))
            return;

        Lock lock = this.lock.writeLock();
        try {
            lock.lock();
            final TreeMap<String, SoftReference<RoomDatabase>> cache = this.cache;
            SoftReference<RoomDatabase> reference = cache.get(name);
            // Fills only a missing or cleared slot, so a live cached database is never replaced.
            if (reference == null || reference.get() == null) {
                cache.put(name, new SoftReference<>(database));
            }
        } finally {
            lock.unlock();
        }
    }

    RoomDatabase getOrCreate(ServerConfig config) {
        String name = config.getName();
        RoomDatabase database = getCached(name);
        if (database == null) {
            Lock lock = this.lock.writeLock();
            try {
                // ReentrantReadWriteLock lets this write-lock holder take the read lock in
                // getCached and the write lock again in putCached.
                lock.lock();
                // Checked again because another thread may have created the database while this
                // one waited for the write lock.
                database = getCached(name);
                if (database == null) {
                    database = (RoomDatabase) DbConfiguration.getInstance().getFactory().create(config);

                    putCached(name, database);
                }
            } finally {
                lock.unlock();
            }
        }

        return database;
    }

    /**
     * Lazy holder: the instance is built when getInstance first loads this class.
     */
    private static class Holder {
        private static final RoomDatabaseCache INSTANCE = new RoomDatabaseCache();
    }

    private RoomDatabaseCache() {}

    public static RoomDatabaseCache getInstance() {
        return Holder.INSTANCE;
    }
}
