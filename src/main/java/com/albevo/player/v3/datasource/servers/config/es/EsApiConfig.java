/*
 * Keeps AppHeadersConfig's settings for the ES server but substitutes EsResponseParser, so replies
 * are unwrapped from EsResponse envelopes.
 */
package com.albevo.player.v3.datasource.servers.config.es;

import app.httpconfig.AppHeadersConfig;

import com.lanrenex.datasource.repository.http.configuration.HttpCallback;

public class EsApiConfig extends AppHeadersConfig {

    @Override
    public HttpCallback<?, ?> getCallback() {
        // A new parser is created on every call.
        return new EsResponseParser();
    }
}
