/*
 * OkHttp network interceptor that adds a server's configured headers and User-Agent to each
 * outgoing request. It is bound to one server when constructed and reads that server's config
 * again on every request.
 */
package com.lanrenex.datasource.repository.http.retrofit.factory;

import util.StringUtils;

import com.lanrenex.datasource.repository.http.configuration.HeaderEntry;
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders;
import com.lanrenex.datasource.repository.http.configuration.HttpServerBase;
import com.lanrenex.datasource.repository.http.configuration.UserAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class FillHeaderInterceptor implements Interceptor {

    private final static String TAG = "FillHeaderInterceptor";

    private final HttpServerBase request;

    public FillHeaderInterceptor(HttpServerBase request) {
        this.request = request;
    }

    private Request addHeaders(Request request, HttpServerBase apiService) {
        HttpHeaders headers = apiService.getConfig().getHeaders();
        ArrayList<HeaderEntry> hs = headers != null ? headers.getHeaders() : null;
        Request.Builder builder = request.newBuilder();
        if (hs != null) {
            for (HeaderEntry he : hs) {
                String key = he.getKey();
                String value = he.getValue();
                // Entries with an empty key or value are skipped. Values are URL-encoded as UTF-8,
                // so "a b" is sent as "a+b". Every Java platform must support UTF-8, so the empty
                // catch is not expected to run.
                if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
                    try {
                        // addHeader appends next to any existing header of the same name instead
                        // of replacing it.
                        builder.addHeader(key, URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
        }

        UserAgent userAgent = apiService.getConfig().getUserAgent();
        String us = userAgent != null ? userAgent.build() : "";
        // A missing UserAgent, or one that builds an empty string, leaves the request's User-Agent
        // as it was.
        if (StringUtils.isNotEmpty(us)) {
            builder.addHeader("User-Agent", us);
        }
        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpServerBase apiService = this.request;
        Request request = chain.request();
        request = addHeaders(request, apiService);
        return chain.proceed(request);
    }

}
