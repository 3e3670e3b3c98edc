/*
 * Builds a Retrofit instance for one configured server from three parts: an OkHttp client, a
 * converter factory and the server's base URL. The client carries the server's timeouts, executor,
 * interceptors, DNS, event listener and trust manager. create is the entry point and returns null
 * unless the config extends BaseHttpConfiguration, which the private helpers rely on when they
 * cast it. Unset settings fall back to defaults: non-positive timeouts are replaced, and a null
 * converter factory becomes Gson. A null trust manager, DNS or event listener is simply not
 * applied.
 */
package com.lanrenex.datasource.repository.http.retrofit.factory;

import util.ArrayUtils;

import com.lanrenex.datasource.repository.http.configuration.HttpConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpServerBase;
import com.lanrenex.datasource.repository.http.configuration.HttpServerFactory;
import com.lanrenex.datasource.repository.http.configuration.Timeouts;

import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientFactory implements HttpServerFactory<Retrofit> {

    private OkHttpClient createClient(HttpServerBase apiService) {
        Timeouts timeouts = getTimeoutConfig(apiService);
        // Each timeout stays zero when no Timeouts object is configured, so the checks below give
        // it a default.
        long writeTimeout = 0, readTimeout = 0, connectTimeout = 0;
        if (timeouts != null) {
            writeTimeout = timeouts.getWriteTimeout();
            readTimeout = timeouts.getReadTimeout();
            connectTimeout = timeouts.getConnectTimeout();
        }

        // Non-positive means unset. For example, a configured read timeout of 0 becomes 10 * 1000
        // = 10000 ms, and a connect timeout of -1 becomes 30000 ms.
        if (writeTimeout <= 0) {
            writeTimeout = 10 * 1000;
        }
        if (readTimeout <= 0) {
            readTimeout = 10 * 1000;
        }
        if (connectTimeout <= 0) {
            connectTimeout = 30 * 1000;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The dispatcher runs asynchronous calls on the executor from the config, and the base
        // config returns null for it.
        Dispatcher dispatcher = new Dispatcher(apiService.getConfig().getExecutor());
        builder.dispatcher(dispatcher);
        /**
         * Sets the default connect timeout for new connections.
         */
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        /**
         * Sets the default read timeout for new connections.
         */
        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        /**
         * Sets the default write timeout for new connections.
         */
        builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        // With retries off, a failed connection surfaces as an exception from Call.execute rather
        // than being retried by OkHttp.
        builder.retryOnConnectionFailure(false);
        /**
         * for headers
         */
        builder.addNetworkInterceptor(new FillHeaderInterceptor(apiService));
        Dns dns = getDns(apiService);
        if (dns != null) {
            builder.dns(dns);
        }
        EventListener.Factory factory = getEventListenerFactory(apiService);
        if (factory != null) {
            builder.eventListenerFactory(factory);
        }
        // Config interceptors are application interceptors, so they run before the
        // FillHeaderInterceptor added above. That one is a network interceptor and sees every
        // network request, including redirects.
        Interceptor[] interceptors = getInterceptors(apiService);
        for (int i = 0, size = ArrayUtils.getLength(interceptors); i < size; i++) {
            builder.addInterceptor(interceptors[i]);
        }
        // A custom trust manager gets its own TLS socket factory. If building it fails, the client
        // keeps OkHttp's default socket factory.
        X509TrustManager trustManager = getTrustManager(apiService);
        if (trustManager != null) {
            SSLSocketFactory sslSocketFactory = createSslSocketFactory(trustManager);
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
        }
        return builder.build();
    }

    /**
     * Falls back to Gson when the config supplies no converter factory.
     */
    private Converter.Factory createConverterFactory(HttpServerBase apiService) {
        BaseHttpConfiguration configuration = (BaseHttpConfiguration) apiService.getConfig();
        Converter.Factory converterFactory = configuration.getConverterFactory();
        if (converterFactory == null) {
            converterFactory = GsonConverterFactory.create();
        }
        return converterFactory;
    }

    private Dns getDns(HttpServerBase apiService) {
        BaseHttpConfiguration configuration = (BaseHttpConfiguration) apiService.getConfig();
        return configuration.getDns();
    }

    private EventListener.Factory getEventListenerFactory(HttpServerBase apiService) {
        BaseHttpConfiguration configuration = (BaseHttpConfiguration) apiService.getConfig();
        return configuration.getEventListenerFactory();
    }

    private Interceptor[] getInterceptors(HttpServerBase apiService) {
        BaseHttpConfiguration configuration = (BaseHttpConfiguration) apiService.getConfig();
        return configuration.getInterceptors();
    }

    /**
     * Initializes a TLS context with only the given trust manager and no key managers. If the
     * platform rejects the setup, it prints the stack trace and returns null.
     */
    private SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    private X509TrustManager getTrustManager(HttpServerBase apiService) {
        BaseHttpConfiguration configuration = (BaseHttpConfiguration) apiService.getConfig();
        return configuration.getTrustManager();
    }

    @Override
    public Retrofit create(HttpServerBase apiService) {
        // A null server, or a config that does not extend BaseHttpConfiguration, yields null
        // instead of throwing.
        if (apiService == null) {
            return null;
        }
        HttpConfig httpConfig = apiService.getConfig();
        if (!(httpConfig instanceof BaseHttpConfiguration)) {
            return null;
        }
        Converter.Factory converterFactory = createConverterFactory(apiService);
        // Each Retrofit gets a newly built OkHttpClient, so different servers do not share a
        // connection pool.
        return new Retrofit.Builder().addConverterFactory(converterFactory).baseUrl(apiService.getUrl()).client(createClient(apiService)).build();
    }

    /**
     * May return null, in which case createClient uses the default for every timeout.
     */
    private Timeouts getTimeoutConfig(HttpServerBase apiService) {
        HttpConfig httpConfig = apiService.getConfig();
        return httpConfig.getTimeouts();
    }

}
