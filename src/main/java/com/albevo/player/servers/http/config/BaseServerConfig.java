/*
 * Base for named HTTP servers: pairs a name with an HttpConfig and returns null for scheme, host
 * and port until a subclass overrides them.
 */
package com.albevo.player.servers.http.config;

import com.lanrenex.datasource.repository.http.configuration.HttpConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpServerBase;

public abstract class BaseServerConfig extends HttpServerBase {
    public BaseServerConfig(String name, HttpConfig config) {
        super(name, config);
    }

    @Override
    public String getScheme() {
        return null;
    }

    @Override
    public String getHost() {
        return null;
    }

    @Override
    public String getPort() {
        return null;
    }
}
