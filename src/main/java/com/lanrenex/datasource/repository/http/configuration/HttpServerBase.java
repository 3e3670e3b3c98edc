/*
 * Base for a named HTTP server endpoint that holds its config and builds the base URL from the
 * scheme, host and port a subclass supplies.
 */
package com.lanrenex.datasource.repository.http.configuration;

import util.StringUtils;

public abstract class HttpServerBase implements ServerEndpoint {
    private final String name;
    private final HttpConfig config;

    public HttpServerBase(String name, HttpConfig config) {
        if (StringUtils.isEmpty(name))
            throw new IllegalStateException("The name can not be null");
        if (config == null)
            throw new IllegalStateException("The HttpServerConfig can not be null");
        this.name = name;
        this.config = config;
    }

    public final String getUrl() {
        StringBuilder sb = new StringBuilder();

        String host = getHost();
        String scheme = getScheme();
        if (StringUtils.isEmpty(host) || StringUtils.isEmpty(scheme))
            throw new NullPointerException("miss host or schem");

        sb.append(scheme).append("://").append(host);
        String port = getPort();
        if (StringUtils.isNotEmpty(port))
            sb.append(":").append(port);

        return sb.toString();
    }

    public final HttpConfig getConfig() {
        return config;
    }

    public final String getName() {
        return name;
    }
}
