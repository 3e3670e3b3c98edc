package com.lanrenex.datasource.repository;

/**
 * Hands out database instances. T comes from databaseClass, so the result is typed as the
 * database, not as daoClass.
 */
public interface DaoProvider {

    // Returns the database instance of the given type; the DAO is then taken from it.
    <T> T createDao(Class daoClass, Class<T> databaseClass);
}
