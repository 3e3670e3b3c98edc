/*
 * Resolves the scheme and host for HTTPS requests from HostProvider on each call, so host changes
 * take effect without recreating this config.
 */
package app.http.config;

import com.albevo.combine.config.AdSettings;
import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.servers.http.host.HostProvider;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;

public class HttpsHostConfig extends BaseServerConfig {

    public HttpsHostConfig(String baseUrl, HttpConfig httpConfig) {
        super(baseUrl, httpConfig);
    }

    @Override
    public String getScheme() {
        return HostProvider.getInstance().getScheme("https");
    }

    @Override
    public String getHost() {
        // Debug mode is read from AdSettings, the same flag that SecureHttpConfig checks for its
        // trust manager.
        boolean debug = AdSettings.getInstance().isDebug();
        return debug ? HostProvider.getInstance().getDebugHttpsHost() : HostProvider.getInstance().getHttpsHost();
    }
}
