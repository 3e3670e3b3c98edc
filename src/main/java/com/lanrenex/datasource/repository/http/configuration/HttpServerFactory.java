/*
 * Builds a client object of type T for one HTTP server.
 */
package com.lanrenex.datasource.repository.http.configuration;

public interface HttpServerFactory<T> {
    T create(HttpServerBase config);
}
