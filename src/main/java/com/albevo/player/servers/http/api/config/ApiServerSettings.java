/*
 * Per-server HTTP settings for the API server: common headers, converter and DNS are reused, with
 * its own trust manager, timeouts and reply parser added.
 */
package com.albevo.player.servers.http.api.config;

import com.albevo.player.servers.http.config.CommonServerConfig;
import com.albevo.player.servers.http.config.TimeoutConfig;
import com.albevo.player.servers.http.config.SslTrustManager;
import com.albevo.player.servers.http.interceptor.AuthInterceptor;
import com.albevo.player.servers.http.interceptor.CommonInterceptor;
import com.albevo.player.services.base.AppConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpCallback;
import com.lanrenex.datasource.repository.http.configuration.Timeouts;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

public class ApiServerSettings extends CommonServerConfig {
    @Override
    public X509TrustManager getTrustManager() {
        // The custom trust manager is returned only when SSL trust is enabled in AppConfig;
        // otherwise the result is null.
        if (AppConfig.getInstance().isSslTrustEnabled()) {
            return new SslTrustManager();
        }
        return null;
    }

    @Override
    public Timeouts getTimeouts() {
        // Each call builds a new TimeoutConfig from 20000, 20000 and 30000, in that constructor's
        // argument order.
        return new TimeoutConfig(20000L, 20000L, 30000L);
    }

    @Override
    public HttpCallback getCallback() {
        return new ApiResponseParser();
    }

    @Override
    public Interceptor[] getInterceptors() {
        return new Interceptor[]{
                new AuthInterceptor(),
                new CommonInterceptor(),
        };
    }
}
