/*
 * Bundles per-server HTTP settings: timeouts, executor, trust manager, callback, default headers
 * and user agent.
 */
package com.lanrenex.datasource.repository.http.configuration;

import java.util.concurrent.ExecutorService;

import javax.net.ssl.X509TrustManager;

public interface HttpConfig {
    Timeouts getTimeouts();

    ExecutorService getExecutor();

    X509TrustManager getTrustManager();

    HttpCallback<?, ?> getCallback();

    HttpHeaders getHeaders();

    UserAgent getUserAgent();
}
