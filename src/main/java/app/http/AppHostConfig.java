/*
 * Gives this server config its scheme and host by reading shared singletons on every call, so
 * later changes there apply without rebuilding it. The project name and HttpConfig go to the base
 * class.
 */
package app.http;

import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;

public class AppHostConfig extends BaseServerConfig {

    public AppHostConfig(String projName, HttpConfig httpConfig) {
        super(projName, httpConfig);
    }

    @Override
    public String getScheme() {
        return SchemeConfig.getInstance().getUgcScheme();
    }

    @Override
    public String getHost() {
        return HostConfig.getInstance().getUgcHost();
    }
}
