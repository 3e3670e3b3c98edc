/*
 * Declares getDatabase, which returns the DaoProvider whose createDao gives the database instance.
 */
package com.lanrenex.datasource.repository;

public interface DatabaseProvider {

    DaoProvider getDatabase();
}
