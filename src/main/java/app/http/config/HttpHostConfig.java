/*
 * Resolves the scheme and host for plain HTTP requests from HostProvider, reading them again on
 * each call.
 */
package app.http.config;

import com.albevo.player.services.base.AppConfig;
import com.albevo.player.servers.http.config.BaseServerConfig;
import com.albevo.player.servers.http.host.HostProvider;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;

public class HttpHostConfig extends BaseServerConfig {

    public HttpHostConfig(String baseUrl, HttpConfig httpConfig) {
        super(baseUrl, httpConfig);
    }

    @Override
    public String getScheme() {
        return HostProvider.getInstance().getScheme("http");
    }

    @Override
    public String getHost() {
        // The debug flag comes from AppConfig, whereas HttpsHostConfig reads AdSettings, so the
        // two configs can choose different hosts.
        boolean debug = AppConfig.getInstance().isDebug();
        return debug ? HostProvider.getInstance().getDebugHttpHost() : HostProvider.getInstance().getHttpHost();
    }
}
