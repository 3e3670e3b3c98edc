/*
 * Immutable base for a named database server entry. The constructor rejects an empty name or a
 * null info with IllegalStateException, so registries can key entries by a non-empty name.
 */
package com.lanrenex.datasource.repository.db.configuration;

import util.StringUtils;

public abstract class ServerConfig {
    private final String name;
    private final ServerInfo info;

    public ServerConfig(String name, ServerInfo info) {
        if (StringUtils.isEmpty(name))
            throw new IllegalStateException("The name can not be null");
        if (info == null)
            throw new IllegalStateException("The HttpServerConfig can not be null");
        this.name = name;
        this.info = info;
    }

    public final ServerInfo getInfo() {
        return info;
    }

    public final String getName() {
        return name;
    }
}
