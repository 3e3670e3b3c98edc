/*
 * Supplies the connection settings for the router API, which ServiceClient instantiates through
 * reflection for each created service. The host and scheme come from the shared connector config
 * on every call. Requests pass first through a header interceptor that replaces their headers with
 * the common set from buildHeaders, then through SignInterceptor. Timeouts, trust manager and
 * converter are inherited unchanged.
 */
package com.lanrenex.services.connector.repository.kim.api;

import com.lanrenex.services.connector.ConnectorConfigHolder;
import com.lanrenex.services.connector.servers.BaseServerConfig;
import com.lanrenex.services.connector.servers.SignInterceptor;

import java.io.IOException;

import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;

public class KimRouterServer extends BaseServerConfig {

    /**
     * Order matters: the header interceptor replaces the whole header set, so it must run before
     * SignInterceptor; in the other order, the s and t headers added to JSON requests would be
     * wiped out.
     */
    @Override
    public Interceptor[] getInterceptors() {
        return new Interceptor[]{
                headerInterceptor,
                new SignInterceptor()
        };
    }

    /**
     * These overrides only delegate to the base class, so the router uses no custom trust manager,
     * 15 s connect and 20 s read and write timeouts, and a Gson converter.
     */
    @Override
    public X509TrustManager getTrustManager() {
        return super.getTrustManager();
    }

    @Override
    public long getConnectTimeout() {
        return super.getConnectTimeout();
    }

    @Override
    public long getReadTimeout() {
        return super.getReadTimeout();
    }

    @Override
    public long getWriteTimeout() {
        return super.getWriteTimeout();
    }

    @Override
    public Converter.Factory createConverterFactory() {
        return super.createConverterFactory();
    }

    String host = "kim-router.example";
    String testHost = "kim-router.rd.example";

    /**
     * The host comes from the shared config's getRegion value and is read again each time a
     * service is created.
     */
    @Override
    public String getHost() {
        return ConnectorConfigHolder.getInstance().getConfig().getRegion();
    }

    @Override
    public String getScheme() {
        return ConnectorConfigHolder.getInstance().getConfig().getProtocol();
    }

    /**
     * Initialized when the object is constructed, so it is already set by the time ServiceClient
     * calls getInterceptors.
     */
    private final Interceptor headerInterceptor = this::applyHeaders;

    // 添加到所有使用该客户端的请求的公共默认参数
    private Response applyHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // headers(buildHeaders()) swaps in the complete common header set, which carries its own
        // User-Agent; the method and body are copied over unchanged.
        Request.Builder builder = request.newBuilder()
                .removeHeader("User-Agent")
                .headers(buildHeaders())
                .method(request.method(), request.body());
        return chain.proceed(builder.build());
    }


}
