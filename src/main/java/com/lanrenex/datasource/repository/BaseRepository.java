/*
 * Base for the repositories, holding soft references to an ApiCaller and a DaoProvider taken from
 * the RepositoryManager singleton. Subclass constructors fill both through initRefs. Later
 * accessors reuse what is stored and fetch again if the garbage collector has cleared a reference.
 */
package com.lanrenex.datasource.repository;

import java.lang.ref.SoftReference;

public abstract class BaseRepository {

    private volatile SoftReference<ApiCaller> retrofitRef;

    protected final DaoProvider getDatabase() {
        // Refetches when the field is still null or its referent was cleared. There is no locking,
        // so concurrent callers may each fetch and store, and the last write wins.
        DaoProvider provider = databaseRef == null ? null : databaseRef.get();
        if (provider == null) {
            RepositoryManager repositoryManager = RepositoryManager.getInstance();
            provider = repositoryManager.getDatabase().getDatabase();
            databaseRef = new SoftReference<>(provider);
        }
        return provider;
    }

    private volatile SoftReference<DaoProvider> databaseRef;

    protected final ApiCaller getRetrofit() {
        ApiCaller apiCaller = retrofitRef == null ? null : retrofitRef.get();
        if (apiCaller == null) {
            RepositoryManager repositoryManager = RepositoryManager.getInstance();
            apiCaller = repositoryManager.getRetrofit().getApiCaller();
            retrofitRef = new SoftReference<>(apiCaller);
        }
        return apiCaller;
    }

    /**
     * RepositoryManager.setDependencies must have run first. Otherwise the manager's getters
     * return null and this line throws NullPointerException, so a subclass constructor fails too.
     */
    protected final void initRefs() {
        RepositoryManager repositoryManager = RepositoryManager.getInstance();
        ApiCaller apiCaller = repositoryManager.getRetrofit().getApiCaller();
        retrofitRef = new SoftReference<>(apiCaller);
        DaoProvider provider = repositoryManager.getDatabase().getDatabase();
        databaseRef = new SoftReference<>(provider);
    }

}
