/*
 * Turns a Retrofit service interface into a working implementation. The interface's ServerType
 * annotation names a BaseServerConfig subclass, which is instantiated reflectively. Its settings
 * then drive the OkHttp client (timeouts, interceptors, optional trust manager), the converter and
 * the base URL. Every create call builds a new config, client and Retrofit instance; nothing is
 * cached apart from the singleton itself.
 */
package com.lanrenex.services.connector.servers;

import util.ArrayUtils;
import util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 服务创建工厂
 *
 */
public class ServiceClient {

    /**
     * 单例
     */
    public static ServiceClient getInstance() {
        // Holder-class idiom: the instance is built the first time SingletonHolder is loaded, and
        // JVM class initialization makes that thread-safe.
        return SingletonHolder.getInstance();
    }

    /**
     * 单例
     */
    private static class SingletonHolder {
        private static final ServiceClient instance = new ServiceClient();

        static ServiceClient getInstance() {
            return instance;
        }
    }

    /**
     * 创建服务对象
     *
     * @param serviceClass 服务
     * @param <T>          将创建对象
     * @return 创建对象（需要的业务实现）
     */
    public <T> T create(Class<T> serviceClass) {
        // Any failure in this block, including a missing annotation, an empty host or a failed
        // instantiation, is caught below, and the method returns null, so callers must null-check
        // the result.
        try {
            //获取host
            ServerType serverType = serviceClass.getAnnotation(ServerType.class);
            if (serverType == null) {
                throw new RuntimeException("need Server annotation upon " + serviceClass.getSimpleName());
            }
            Class<?> server = serverType.clazz();
            // Needs an accessible no-argument constructor, and the class must extend
            // BaseServerConfig, otherwise the cast throws and is caught below.
            BaseServerConfig baseServerConfig = (BaseServerConfig) server.newInstance();

            //build retrofit
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addConverterFactory(baseServerConfig.createConverterFactory());
            RxJavaCallAdapterFactory callAdapter = RxJavaCallAdapterFactory.create();
            builder.addCallAdapterFactory(callAdapter);
            //setup OkHttpClient
            builder.client(buildOkHttpClient(baseServerConfig));
            builder.baseUrl(buildBaseUrl(baseServerConfig));//完善baseUrl的设置
            //创建服务对象
            return builder.build().create(serviceClass);
        } catch (Exception e) {
            // The exception is only printed, never rethrown.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 优化接口的baseUrl(完善设置)
     *
     * @return baseUrl
     */
    public final String buildBaseUrl(BaseServerConfig baseServerConfig) {
        StringBuilder builder = new StringBuilder();
        String host = baseServerConfig.getHost();
        String scheme = baseServerConfig.getScheme();
        // This NullPointerException is thrown on purpose and, when reached through create, is
        // caught there, turning into a null result.
        if (StringUtils.isEmpty(host) || StringUtils.isEmpty(scheme)) {
            throw new NullPointerException("miss host or scheme");
        }
        builder.append(scheme).append("://").append(host);
        return builder.toString();
    }

    private OkHttpClient buildOkHttpClient(BaseServerConfig baseServerConfig) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The config supplies milliseconds, so the values are passed with the matching unit.
        builder.connectTimeout(baseServerConfig.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(baseServerConfig.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(baseServerConfig.getReadTimeout(), TimeUnit.MILLISECONDS);

        //可能添加拦截器
        Interceptor[] interceptors = baseServerConfig.getInterceptors();
        // Interceptors are added as application interceptors in array order, and that is also the
        // order in which they see each request.
        for (int i = 0, len = ArrayUtils.size(interceptors); i < len; i++) {
            builder.addInterceptor(interceptors[i]);
        }

        //可能添加 https
        X509TrustManager trustManager = baseServerConfig.getTrustManager();
        if (null != trustManager) {
            // If building the TLS context fails, the factory is null and the client keeps OkHttp's
            // default socket factory.
            SSLSocketFactory sslSocketFactory = createSslSocketFactory(trustManager);
            if (null != sslSocketFactory) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
        }
        return builder.build();
    }

    /**
     * 配置 HttpsUrlConnection
     */
    private SSLSocketFactory createSslSocketFactory(X509TrustManager x509TrustManager) {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is presented, and a null SecureRandom
            // uses the default source; only the given trust manager checks server certificates.
            sc.init(null, new TrustManager[]{x509TrustManager}, null);
            ssfFactory = sc.getSocketFactory();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }
}
