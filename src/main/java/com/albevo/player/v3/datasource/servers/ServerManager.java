/*
 * Registers the app's HTTP backends. initServers builds an HttpServerRegistryImpl named
 * "apiServer" that holds fourteen server configs, among them the Meituan and Taobao ones and the
 * ES server. It hands the registry, with a RetrofitClientFactory, to the inherited init. Most
 * entries pair a server name with an HttpConfig; the Meituan and Taobao configs carry their own
 * fixed names and hosts. The H5 config is also kept in a field so that getH5Server can return the
 * same instance that was registered.
 */
package com.albevo.player.v3.datasource.servers;

import app.http.AppHostConfig;
import app.http.InterceptorProvider;
import app.httpconfig.AppHeadersConfig;
import app.config.http.ServerHostConfig;
import app.servers.config.HostServerConfig;
import app.servers.config2.ApiInterceptorConfig;
import app.servers.config2.DebugServerConfig;
import app.servers.config2.InterceptorHttpConfig;
import app.servers.config2.ReleaseServerConfig;
import app.http.config2.ApiServerConfig;
import app.http.config2.HttpClientConfig;
import appconfig.AppHttpConfig;
import appconfig.MsgServerConfig;
import riskconfig.RiskServerConfig;
import app.http.config.HttpHostConfig;
import app.http.config.HttpsHostConfig;

import com.albevo.player.v3.datasource.servers.config.es.EsApiConfig;
import com.albevo.player.v3.datasource.servers.config.es.EsServerConfig;
import com.albevo.player.v3.datasource.servers.config.rta.meituan.MeituanConfig;
import com.albevo.player.v3.datasource.servers.config.rta.taobao.TaobaoConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpConfiguration;
import com.lanrenex.datasource.repository.http.configuration.HttpServerRegistryImpl;
import com.lanrenex.datasource.repository.http.retrofit.factory.RetrofitClientFactory;

public class ServerManager extends HttpConfiguration {
    private ServerManager() {
    }

    /**
     * The holder class is loaded only on first access to INSTANCE, so the JVM creates the
     * singleton lazily and once, without locking.
     */
    private static class InstanceHolder {
        static final ServerManager INSTANCE = new ServerManager();
    }



    /**
     * Each call creates new config objects, including a new h5Server, before they are passed to
     * init.
     */
    public void initServers() {
        // h5Server is assigned before the registry is built, so the object registered below and
        // the one getH5Server returns are the same instance.
        h5Server = new AppHostConfig("h5", new InterceptorProvider());
        // The registry's own name "apiServer" matches the name of the app.httpconfig.ServerConfig
        // entry in the list.
        init(new HttpServerRegistryImpl("apiServer",
                        /** RTA合作的服务器 */
                        new MeituanConfig(),
                        new TaobaoConfig(),
                        new app.httpconfig.ServerConfig("apiServer", new AppHeadersConfig()),
                        new RiskServerConfig(),
                        new ServerHostConfig("apiAdServer", new app.config.http.AppHttpConfig()),
                        h5Server,
                        new ReleaseServerConfig("liveServer", new InterceptorHttpConfig()),
                        new DebugServerConfig("ugcServer", new ApiInterceptorConfig()),
                        new ApiServerConfig("mainServer", new HttpClientConfig()),
                        new MsgServerConfig("msgServer", new AppHttpConfig()),
                        new HostServerConfig("kimServer", new app.servers.config.ServerConfig()),
                        new EsServerConfig("es", new EsApiConfig()),
                        new HttpHostConfig("combineApiServer", new AppNameHeaderServer()),
                        new HttpsHostConfig("combineAdApiServer", new AppNameHeaderV2Server())
                )
                , new RetrofitClientFactory());
    }

    public static ServerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** H5服务器配置 */
    private AppHostConfig h5Server;

    /**
     * The field stays null until initServers has run, so this returns null before then.
     */
    public AppHostConfig getH5Server() {
        return h5Server;
    }
}
