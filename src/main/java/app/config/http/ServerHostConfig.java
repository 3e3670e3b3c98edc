/*
 * Points a named server configuration at an address that is looked up when needed. Both scheme and
 * host are read from process-wide singletons on every call, so neither is stored here.
 */
package app.config.http;

import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;

public class ServerHostConfig extends BaseServerConfig {

    public ServerHostConfig(String name, HttpConfig httpConfig) {
        super(name, httpConfig);

    }

    @Override
    public String getScheme() {
        return SchemeConfig.getInstance().getHttpScheme();
    }

    @Override
    public String getHost() {
        // Because the host is fetched per call, a later change to the HostConfig instance is seen
        // by the next lookup.
        return HostConfig.getInstance().getApiHost();
    }
}
