/*
 * Holds the HTTP server registry and factory behind a static instance that is set when a subclass
 * calls init. getInstance returns null before that, and each later init replaces the instance.
 */
package com.lanrenex.datasource.repository.http.configuration;

public abstract class HttpConfiguration {
    private static HttpConfiguration instance;
    private HttpServerRegistry servers;
    private HttpServerFactory<?> factory;

    protected void init(HttpServerRegistry servers, HttpServerFactory<?> factory) {
        instance = this;
        this.servers = servers;
        this.factory = factory;
    }

    public static HttpConfiguration getInstance() {
        return instance;
    }

    public HttpServerFactory<?> getFactory() {
        return factory;
    }

    public final HttpServerRegistry getServers() {
        return servers;
    }
}
