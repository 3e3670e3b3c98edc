/*
 * Process-wide holder for the ApiCallerProvider and DatabaseProvider that every repository reads.
 */
package com.lanrenex.datasource.repository;

public class RepositoryManager {

    private ApiCallerProvider retrofitClient;
    private DatabaseProvider database;

    /**
     * Must run before any repository is constructed, because both getters return null until then.
     * Calling it again replaces both providers, but repositories keep any soft references they
     * already store.
     */
    public void setDependencies(ApiCallerProvider retrofit, DatabaseProvider database) {
        this.retrofitClient = retrofit;
        this.database = database;
    }

    private RepositoryManager() {

    }

    /**
     * The holder class defers creating the instance until the first getInstance call, relying on
     * JVM class initialization.
     */
    private static class InstanceHolder {
        private static final RepositoryManager instance = new RepositoryManager();
    }

    public static RepositoryManager getInstance() {
        return InstanceHolder.instance;
    }

    public DatabaseProvider getDatabase() {
        return database;
    }

    public ApiCallerProvider getRetrofit() {
        return retrofitClient;
    }

}
