/*
 * Turns an annotated service interface into a Retrofit proxy and runs its calls synchronously.
 * create reads the server name from the interface's HttpServerName annotation and looks that
 * server up in the global HttpConfiguration. It then gets a shared Retrofit instance from
 * RetrofitServiceCache and holds the proxy behind a soft reference. execute runs a call, hands the
 * outcome to the server's HttpCallback and returns what getData yields. create must run before
 * execute, because execute reads the server that create stored.
 */
package com.lanrenex.datasource.repository.http.retrofit;

import util.StringUtils;

import com.lanrenex.datasource.repository.ApiCaller;
import com.lanrenex.datasource.repository.http.configuration.HttpCallback;
import com.lanrenex.datasource.repository.http.configuration.HttpConfig;
import com.lanrenex.datasource.repository.http.configuration.HttpConfiguration;
import com.lanrenex.datasource.repository.http.configuration.HttpServerBase;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import java.lang.ref.SoftReference;

import retrofit2.Call;
import retrofit2.Response;

class RetrofitRepository implements ApiCaller {

    private volatile SoftReference<Object> serviceReference;
    private volatile HttpCallback responseParser;
    private HttpServerBase apiService;

    /**
     * Uses the annotation's value, falls back to name when value is empty, and returns null when
     * the class has no HttpServerName annotation.
     */
    private String getServiceName(Class<?> clazz) {
        HttpServerName sr = clazz.getAnnotation(HttpServerName.class);
        if (sr == null) {
            return null;
        }
        String sn = sr.value();
        if (StringUtils.isEmpty(sn)) {
            sn = sr.name();
        }
        return sn;
    }

    @Override
    public <T> T create(Class<T> clazz) {
        // Double-checked locking: the volatile reference is read without the lock and again inside
        // it, so only one thread builds the proxy. If the garbage collector has cleared the proxy,
        // it is rebuilt and apiService is reassigned.
        Object service = serviceReference == null ? null : serviceReference.get();
        if (service == null) {
            synchronized (this) {
                service = serviceReference == null ? null : serviceReference.get();
                if (service == null) {
                    String sn = getServiceName(clazz);
                    HttpConfiguration configuration =
                            HttpConfiguration.getInstance();
                    apiService = configuration.getServers().getServer(sn);
                    Object v = RetrofitServiceCache.getInstance().getOrCreate(apiService).create(clazz);
                    serviceReference = new SoftReference<Object>(v);
                    service = v;

                }

            }
        }
        return (T) service;
    }

    @Override
    public <R> R execute(Call<?> call) {
        HttpConfig config = apiService.getConfig();
        // The callback is taken from the config once and reused by later calls, so its state is
        // shared between executions.
        if (responseParser == null) {
            responseParser = config.getCallback();
        }
        if (responseParser == null) {
            throw new IllegalStateException("The ResponseParser can not be null");
        }
        // A failing execute and an exception thrown by onSuccess both go to onError, and getData
        // then returns a body or throws.
        try {
            Response<?> response = call.execute();
            responseParser.onSuccess(call, response);
        } catch (Throwable e) {
            responseParser.onError(call, e);
        }
        return (R) responseParser.getData();
    }

}
