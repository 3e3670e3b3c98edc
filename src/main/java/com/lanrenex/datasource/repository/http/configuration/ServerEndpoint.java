/*
 * Supplies the scheme, host and port that a server URL is built from.
 */
package com.lanrenex.datasource.repository.http.configuration;

interface ServerEndpoint {
    String SCHEME_HTTP = "http";
    String SCHEME_HTTPS = "https";

    String getHost();

    String getPort();

    String getScheme();
}
