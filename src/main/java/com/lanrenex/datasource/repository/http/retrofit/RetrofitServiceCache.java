/*
 * Process-wide cache of Retrofit instances keyed by server name, each held through a soft
 * reference that memory pressure can clear. getOrCreate first checks under the read lock, then
 * rechecks and builds under the write lock, so concurrent callers for one server get a single
 * instance. Construction is delegated to the factory registered in HttpConfiguration.
 */
package com.lanrenex.datasource.repository.http.retrofit;

import util.StringUtils;

import com.lanrenex.datasource.repository.http.configuration.HttpConfiguration;
import com.lanrenex.datasource.repository.http.configuration.HttpServerBase;

import java.lang.ref.SoftReference;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import retrofit2.Retrofit;

final class RetrofitServiceCache {

    private final ReadWriteLock lock = new ReentrantReadWriteLock(false);
    private final TreeMap<String, SoftReference<Retrofit>> cache;

    /**
     * Returns null both for an unknown key and for an entry whose Retrofit has been
     * garbage-collected.
     */
    private Retrofit getCached(String key) {
        Lock rlock = lock.readLock();
        try {
            rlock.lock();
            SoftReference<Retrofit> value = cache.get(key);
            return value == null ? null : value.get();
        } finally {
            rlock.unlock();
        }
    }

    /**
     * Empty keys are never stored, so an unnamed server gets a new Retrofit on every call. A live
     * entry is kept rather than overwritten.
     */
    private void putCached(String key, Retrofit retrofit) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        Lock wlock = lock.writeLock();
        try {
            wlock.lock();
            TreeMap<String, SoftReference<Retrofit>> cache = this.cache;
            SoftReference<Retrofit> cached = cache.get(key);
            if (cached == null || cached.get() == null) {
                cache.put(key, new SoftReference<Retrofit>(retrofit));
            }
        } finally {
            wlock.unlock();
        }
    }

    Retrofit getOrCreate(HttpServerBase request) {

        String key = request.getName();
        Retrofit service = getCached(key);
        if (service == null) {

            Lock wlock = lock.writeLock();
            try {
                wlock.lock();
                // ReentrantReadWriteLock lets the write-lock holder also take the read lock, so
                // this nested call does not deadlock. putCached re-enters the write lock the same
                // way.
                service = getCached(key);
                if (service == null) {

                    service = (Retrofit) HttpConfiguration.getInstance().getFactory().create(request);

                    putCached(key, service);
                }

            } finally {
                wlock.unlock();
            }

        }
        return service;
    }

    private RetrofitServiceCache() {
        cache = new TreeMap<>(StringUtils.COMPARATOR);
    }

    /**
     * The holder class defers building the singleton until getInstance first runs, and class
     * initialization ensures there is only one instance.
     */
    private static class InstanceHolder {
        private final static RetrofitServiceCache INSTANCE = new RetrofitServiceCache();
    }

    public static RetrofitServiceCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
