/*
 * Points the ES server at the live backend. It takes both the scheme and the host from the live
 * entries of SchemeConfig and HostConfig, while the name and HttpConfig go to BaseServerConfig.
 */
package com.albevo.player.v3.datasource.servers.config.es;

import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;

public class EsServerConfig extends BaseServerConfig {

    public EsServerConfig(String name, HttpConfig httpConfig) {
        super(name, httpConfig);
    }

    @Override
    public String getScheme() {
        // The live scheme is the https value that SchemeConfig cached once, whereas getHost below
        // is re-read from HostProvider on each call.
        return SchemeConfig.getInstance().getLiveScheme();
    }

    @Override
    public String getHost() {
        return HostConfig.getInstance().getLiveHost();
    }
}
