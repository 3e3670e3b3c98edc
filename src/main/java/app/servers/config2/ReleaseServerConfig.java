/*
 * Server configuration that reads its scheme and host from the msg entries of the SchemeConfig and
 * HostConfig singletons. Both are fetched on each call rather than cached, so changes take effect
 * the next time they are read.
 */
package app.servers.config2;

import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;

public class ReleaseServerConfig extends BaseServerConfig {

    public ReleaseServerConfig(String name, HttpConfig httpConfig) {
        super(name, httpConfig);
    }

    @Override
    public String getScheme() {
        return SchemeConfig.getInstance().getMsgScheme();
    }

    @Override
    public String getHost() {
        return HostConfig.getInstance().getMsgHost();
    }
}
