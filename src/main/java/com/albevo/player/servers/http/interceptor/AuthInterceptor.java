package com.albevo.player.servers.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stands where the server configs list their session step. The session token itself (access-token
 * for login type 1, tourist-token for login type 2) is one of the headers that the server's config
 * gives (CommonServerConfig.getHeaders) and FillHeaderInterceptor adds to every request, so this
 * step adds it no second time; a config whose headers leave it out (HttpClientConfig, for the
 * static /config.json) sends none.
 */
public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
