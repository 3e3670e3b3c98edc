/*
 * Server configuration whose scheme and host are read from the shared SchemeConfig and HostConfig
 * singletons. The name and HttpConfig pass through to BaseServerConfig.
 */
package app.http.config2;

import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;

public class ApiServerConfig extends BaseServerConfig {

    public ApiServerConfig(String name, HttpConfig httpConfig) {
        super(name, httpConfig);
    }

    @Override
    public String getScheme() {
        // Read from the singleton on every call, not stored in this object.
        return SchemeConfig.getInstance().getKimScheme();
    }

    @Override
    public String getHost() {
        return HostConfig.getInstance().getKimHost();
    }
}
