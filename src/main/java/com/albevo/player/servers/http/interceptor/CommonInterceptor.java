package com.albevo.player.servers.http.interceptor;

import com.albevo.player.services.base.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request with its status code and time taken, and any failure, at debug level.
 */
public class CommonInterceptor implements Interceptor {
    private static final String TAG = "HttpLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            long tookMs = (System.nanoTime() - start) / 1_000_000L;
            Logger.debug(TAG, request.method() + " " + request.url() + " -> " + response.code() + " (" + tookMs + "ms)");
            return response;
        } catch (IOException e) {
            Logger.debug(TAG, request.method() + " " + request.url() + " failed: " + e);
            throw e;
        }
    }
}
