package com.lanrenex.datasource.repository;

import java.lang.ref.SoftReference;

/**
 * Holds the API caller and DAO provider in soft references, so the garbage collector may clear
 * them under memory pressure. The getters then fetch them again from RepositoryManager.
 */
public abstract class BaseRepository {

    private volatile SoftReference<ApiCaller> retrofitRef;

    protected final DaoProvider getDatabase() {
        if (databaseRef == null || databaseRef.get() == null) {
            RepositoryManager repositoryManager = RepositoryManager.getInstance();
            DaoProvider provider = repositoryManager.getDatabase().getDatabase();
            databaseRef = new SoftReference<>(provider);
        }
        return databaseRef.get();
    }

    private volatile SoftReference<DaoProvider> databaseRef;

    protected final ApiCaller getRetrofit() {
        if (retrofitRef == null || retrofitRef.get() == null) {
            RepositoryManager repositoryManager = RepositoryManager.getInstance();
            ApiCaller apiCaller = repositoryManager.getRetrofit().getApiCaller();
            retrofitRef = new SoftReference<>(apiCaller);
        }
        return retrofitRef.get();
    }

    /**
     * Every subclass constructor runs this. If setDependencies has not been called, getRetrofit()
     * returns null and this throws NullPointerException.
     */
    protected final void initRefs() {
        RepositoryManager repositoryManager = RepositoryManager.getInstance();
        ApiCaller apiCaller = repositoryManager.getRetrofit().getApiCaller();
        retrofitRef = new SoftReference<>(apiCaller);
        DaoProvider provider = repositoryManager.getDatabase().getDatabase();
        databaseRef = new SoftReference<>(provider);
    }

}
