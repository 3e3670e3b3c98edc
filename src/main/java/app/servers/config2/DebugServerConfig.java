/*
 * Server configuration that takes its scheme and host from the log entries of the SchemeConfig and
 * HostConfig singletons. Both values are read again on every call, so a later change in those
 * singletons shows up on the next request.
 */
package app.servers.config2;

import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;

public class DebugServerConfig extends BaseServerConfig {

    public DebugServerConfig(String name, HttpConfig httpConfig) {
        super(name, httpConfig);
    }

    /**
     * Uses the log scheme, while ReleaseServerConfig uses the msg scheme.
     */
    @Override
    public String getScheme() {
        return SchemeConfig.getInstance().getLogScheme();
    }

    @Override
    public String getHost() {
        return HostConfig.getInstance().getLogHost();
    }
}
