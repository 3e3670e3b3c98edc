/*
 * Names the "apiServer" HTTP server, matching ApiService's annotation, and picks its host per
 * build mode; the port keeps the null default.
 */
package com.albevo.player.servers.http.api.config;

import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.servers.http.host.HostProvider;
import com.albevo.player.services.base.AppConfig;

public class ApiServerConfig extends BaseServerConfig {
    public ApiServerConfig() {
        super("apiServer", new ApiServerSettings());
    }

    @Override
    public String getScheme() {
        return HostProvider.getInstance().getScheme("https");
    }

    @Override
    public String getHost() {
        // Uses the test host when AppConfig reports debug and the online host otherwise, checked
        // on each call.
        return AppConfig.getInstance().isDebug() ? HostProvider.getInstance().getTestHost() : HostProvider.getInstance().getOnlineHost();
    }
}
