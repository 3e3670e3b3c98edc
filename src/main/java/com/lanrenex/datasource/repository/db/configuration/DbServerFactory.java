/*
 * Builds a database object of type T from one server configuration.
 */
package com.lanrenex.datasource.repository.db.configuration;

public interface DbServerFactory<T> {
    T create(ServerConfig config);
}
