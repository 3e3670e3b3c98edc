/*
 * Looks up an HTTP server by its registered name.
 */
package com.lanrenex.datasource.repository.http.configuration;

public interface HttpServerRegistry {
    HttpServerBase getServer(String name);
}
