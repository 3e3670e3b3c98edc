/*
 * Base server configuration whose optional hooks all return null, meaning not set, so subclasses
 * override only what they need. RetrofitClientFactory treats null as a default, for example Gson
 * for the converter factory and the client's default TLS setup for the trust manager. It builds no
 * Retrofit for a config that does not extend this class.
 */
package com.lanrenex.datasource.repository.http.retrofit.factory;

import com.lanrenex.datasource.repository.http.configuration.HttpConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders;
import com.lanrenex.datasource.repository.http.configuration.UserAgent;

import java.util.concurrent.ExecutorService;

import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;

import retrofit2.Converter;

public abstract class BaseHttpConfiguration implements HttpConfig {

    @Override
    public ExecutorService getExecutor() {
        return null;
    }

    @Override
    public X509TrustManager getTrustManager() {
        return null;
    }

    public Converter.Factory getConverterFactory() {
        return null;
    }

    public EventListener.Factory getEventListenerFactory() {
        return null;
    }

    public Dns getDns() {
        return null;
    }

    @Override
    public HttpHeaders getHeaders() {
        return null;
    }

    @Override
    public UserAgent getUserAgent() {
        return null;
    }

    public Interceptor[] getInterceptors() {
        return null;
    }
}
