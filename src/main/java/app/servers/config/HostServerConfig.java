/*
 * Server settings whose scheme and host come from the SchemeConfig and HostConfig singletons on
 * every call rather than being stored. The name and the HttpConfig are passed to the base class.
 */
package app.servers.config;

import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;

public class HostServerConfig extends BaseServerConfig {

    public HostServerConfig(String name, HttpConfig config) {
        super(name, config);
    }

    @Override
    public String getScheme() {
        return SchemeConfig.getInstance().getMainScheme();
    }

    @Override
    public String getHost() {
        return HostConfig.getInstance().getMainHost();
    }
}
