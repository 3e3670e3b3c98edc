/*
 * Server address settings that take the scheme and host from shared config singletons instead of
 * the constructor arguments.
 */
package app.httpconfig;

import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.v3.datasource.servers.config.HostConfig;
import com.albevo.player.v3.datasource.servers.config.SchemeConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;

public class ServerConfig extends BaseServerConfig {

    public ServerConfig(String h5ApiSubUrl, HttpConfig config) {
        super(h5ApiSubUrl, config);
    }

    @Override
    public String getScheme() {
        // The CDN scheme is read from SchemeConfig on each call, not cached here.
        return SchemeConfig.getInstance().getCdnScheme();
    }

    @Override
    public String getHost() {
        // The host is read from HostConfig on each call, so a change there shows up on the next
        // lookup.
        return HostConfig.getInstance().getH5Host();
    }
}
