/*
 * Base class for per-server network settings that ServiceClient reads when it builds a Retrofit
 * service. Subclasses must supply a host and scheme. They may override the timeouts, interceptors,
 * trust manager and converter, whose defaults are defined here. buildHeaders assembles the common
 * request headers from build and device fields plus values in the shared connector config, and
 * subclasses can attach it through an interceptor.
 */
package com.lanrenex.services.connector.servers;

import android.os.Build;

import com.google.gson.Gson;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.NetworkUtils;
import com.lanrenex.services.connector.ConnectorConfigHolder;

import util.StringUtils;

import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求的 技术参数
 */
public abstract class BaseServerConfig {

    /**
     * Produces a string such as "kim/1.0.0 (BRAND/MODEL;android/RELEASE) okVersion/" followed by
     * OkHttp's own user-agent string.
     */
    private String buildUserAgent() {
        return "kim/" + "1.0.0"
                + " (" + Build.BRAND + "/" + Build.MODEL + ";"
                + "android"
                + "/" + Build.VERSION.RELEASE + ") " + "okVersion" + "/" + okhttp3.internal.Util.userAgent;
    }

    /**
     * Reads the shared config again on every call, so each request gets current values. Each
     * optional header takes its value from the getter on its line, and those getter names do not
     * match the header names: for example, device-id comes from getToken() and appid from
     * getHost().
     */
    public Headers buildHeaders() {

        // 传输控制
        String trafficControl = ConnectorConfigHolder.getInstance().getConfig().getVersion();
        // union-id
        String unionId = ConnectorConfigHolder.getInstance().getConfig().getAvatar();
        // uid
        String uid = ConnectorConfigHolder.getInstance().getConfig().getChannel();
        // device-id
        String deviceId = ConnectorConfigHolder.getInstance().getConfig().getToken();
        // imei
        String imei = ConnectorConfigHolder.getInstance().getConfig().getAppId();
        // oaid
        String oaid = ConnectorConfigHolder.getInstance().getConfig().getUserId();
        // appid
        String appId = ConnectorConfigHolder.getInstance().getConfig().getHost();
        // app-v
        String appVersion = ConnectorConfigHolder.getInstance().getConfig().getDeviceId();
        // client-v
        String clientVersion = ConnectorConfigHolder.getInstance().getConfig().getGroupId();
        // utm-source
        String utmSource = ConnectorConfigHolder.getInstance().getConfig().getNickname();

        // OkHttp's Headers.Builder.add rejects null values, so the config-derived values below are
        // added only when StringUtils.isNotEmpty passes, while the device and build fields are
        // always added.
        Headers.Builder builder = new Headers.Builder();
        builder.add("platform", "Android")
                .add("kim-sdk-version", "1.0.0")
                .add("platform-v", Build.VERSION.RELEASE)
                .add("platform-brand", Build.BRAND)
                .add("platform-model", Build.MODEL)
                .add("network-type", NetworkUtils.getNetworkType(AppContext2.getContext()))
                .add("User-Agent",
                        buildUserAgent());
        // An empty or missing config value leaves its header out entirely rather than sending it
        // blank.
        if (StringUtils.isNotEmpty(trafficControl)) {
            builder.add("X-KY-Traffic-Control", trafficControl);
        }
        if (StringUtils.isNotEmpty(unionId)) {
            builder.add("ky-union-id", unionId);
        }
        if (StringUtils.isNotEmpty(clientVersion)) {
            builder.add("client-v", clientVersion);
        }
        if (StringUtils.isNotEmpty(appVersion)) {
            builder.add("app-v", appVersion);
        }
        if (StringUtils.isNotEmpty(utmSource)) {
            builder.add("utm-source", utmSource);
        }
        if (StringUtils.isNotEmpty(deviceId)) {
            builder.add("device-id", deviceId);
        }
        if (StringUtils.isNotEmpty(imei)) {
            builder.add("imei", imei);
        }
        if (StringUtils.isNotEmpty(oaid)) {
            builder.add("oaid", oaid);
        }
        if (StringUtils.isNotEmpty(appId)) {
            builder.add("appid", appId);
        }
        if (StringUtils.isNotEmpty(uid)) {
            builder.add("uid", uid);
        }

        return builder.build();
    }

    protected String httpScheme = "http";
    protected String httpsScheme = "https";

    /**
     * 外网的，也就是服务的域名地址
     */
    public abstract String getHost();

    public abstract String getScheme();

    /**
     * Values are in milliseconds, because ServiceClient passes them with TimeUnit.MILLISECONDS: 15
     * s to connect, 20 s to read and 20 s to write.
     */
    public long getConnectTimeout() {
        return 15_000;
    }

    public long getReadTimeout() {
        return 20_000;
    }

    public long getWriteTimeout() {
        return 20_000;
    }

    /**
     * The default is null; ServiceClient gets the count through ArrayUtils.size before indexing,
     * and adds interceptors in array order.
     */
    public Interceptor[] getInterceptors() {
        return null;
    }

    /**
     * Returning null makes ServiceClient skip the custom SSL socket factory and keep OkHttp's
     * default TLS setup.
     */
    public X509TrustManager getTrustManager() {
        return null;
    }

    /**
     * Each call builds a fresh factory with a default Gson instance.
     */
    public Converter.Factory createConverterFactory() {
        return GsonConverterFactory.create(new Gson());
    }
}
