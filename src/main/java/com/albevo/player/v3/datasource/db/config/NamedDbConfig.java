/*
 * Pairs a tag with a ServerInfo by passing both straight to the ServerConfig parent, adding no
 * behavior of its own.
 */
package com.albevo.player.v3.datasource.db.config;

import com.lanrenex.datasource.repository.db.configuration.ServerConfig;
import com.lanrenex.datasource.repository.db.configuration.ServerInfo;

public class NamedDbConfig extends ServerConfig {

    public NamedDbConfig(String tag, ServerInfo config) {
        super(tag, config);
    }
}
