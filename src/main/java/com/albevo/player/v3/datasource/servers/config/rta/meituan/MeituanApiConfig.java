/*
 * Configures requests to the Meituan backend. A single interceptor appends device-identity query
 * parameters to GET requests, responses go to MeituanResponseFactory, and getHeaders supplies
 * none. The identifier is the anonymity ID when AnonymityIdManager is enabled and the device ID
 * otherwise, and its MD5 is sent alongside it.
 */
package com.albevo.player.v3.datasource.servers.config.rta.meituan;

import util.StringUtils;

import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.CryptoUtils;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.servers.http.api.config.ApiServerSettings;
import com.lanrenex.datasource.repository.http.configuration.HttpCallback;
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MeituanApiConfig extends ApiServerSettings {

    private static okhttp3.Response signRequest(okhttp3.Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder;
        // Only GET is rewritten; any other method is rebuilt unchanged from the original request
        // and proceeds as is.
        if (StringUtils.equals(request.method(), "GET")) {
            String oaid;
            if (AnonymityIdManager.getInstance().isEnabled()) {
                oaid = AnonymityIdManager.getInstance().getAnonymityId();
            } else {
                oaid = DeviceInfo.getDeviceId(AppContext2.getContext());
            }
            String oaidMd5 = CryptoUtils.md5(oaid);
            // Setting the scheme and host to their current values leaves them as they were, so
            // only the query changes. addQueryParameter appends rather than replaces, so a URL
            // that already carries oaid ends up with two.
            HttpUrl.Builder urlBuilder = request.url().newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host())
                    .addQueryParameter("app_type", "android")
                    .addQueryParameter("app", "group")
                    .addQueryParameter("oaid", oaid)
                    .addQueryParameter("md5_oaid", oaidMd5);

            // Method and body are copied from the original request, and only the URL is swapped
            // for the one built above.
            builder = request.newBuilder()
                    .method(request.method(), request.body())
                    .url(urlBuilder.build());
        } else {
            builder = request.newBuilder();
        }
        return chain.proceed(builder.build());
    }

    @Override
    public HttpCallback<?, ?> getCallback() {
        return new MeituanResponseFactory();
    }

    @Override
    public HttpHeaders getHeaders() {
        return null;
    }

    @Override
    public Interceptor[] getInterceptors() {
        // Registers one interceptor, a lambda that delegates each chain to the static signRequest.
        return new Interceptor[]{
                (Interceptor.Chain chain) -> signRequest(chain),
        };
    }
}
