/*
 * Looks up a database server configuration by its registered name.
 */
package com.lanrenex.datasource.repository.db.configuration;

public interface ServerRegistry {
    ServerConfig getServer(String name);
}
