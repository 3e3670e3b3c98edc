/*
 * Shared HTTP configuration for the app's servers: a Gson converter, request headers, a user
 * agent, the worker executor, the HttpDNS resolver, an event-listener factory and two
 * interceptors. Headers are rebuilt on every getHeaders call from channel, device, network,
 * account and deep-link state. The union id, device id, IMEI and anonymity id are cached in fields
 * when first needed, and are reloaded only while the cached value is empty. Which device value is
 * sent depends on whether AnonymityIdManager is enabled at call time.
 */
package com.albevo.player.servers.http.config;

import android.os.Build;
import android.util.Base64;

import com.albevo.player.accountmodel.LoginType;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.albevo.player.accountmodel.AccountInfoImpl;
import com.albevo.player.servers.http.interceptor.AuthInterceptor;
import com.albevo.player.servers.http.interceptor.CommonInterceptor;
import com.albevo.player.servers.http.track.EventTracker;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.ChannelUtils;
import com.albevo.player.services.base.DeepLinkManager;
import com.albevo.player.services.base.DeviceInfo;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.services.base.TrafficControlUtil;
import com.albevo.player.services.base.KyIdManager;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.datasource.repository.http.configuration.HttpHeaders;
import com.lanrenex.datasource.repository.http.configuration.UserAgent;
import com.lanrenex.datasource.repository.http.retrofit.factory.BaseHttpConfiguration;

import app.settings.ChannelStore;

import util.StringUtils;

import java.util.concurrent.ExecutorService;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttp;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class CommonServerConfig extends BaseHttpConfiguration {
    private String unionId;
    private String safeDeviceId;
    private String deviceId;
    private String imei;

    @Override
    public Converter.Factory getConverterFactory() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Snake-case naming maps Java fields such as extraData to JSON keys such as extra_data.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // Registered for primitive int only, so fields such as ApiResponse.code read null or empty
        // strings as 0, while Integer fields keep Gson's default handling.
        gsonBuilder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
        return GsonConverterFactory.create(gsonBuilder.create());
    }

    @Override
    public HttpHeaders getHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.addHeader("platform", "Android");
        headers.addHeader("client-v", ChannelStore.resolveChannel());
        headers.addHeader("app-v", ChannelStore.getChannel());
        headers.addHeader("utm-source", ChannelUtils.getUtmSource(AppContext2.getContext()));
        headers.addHeader("X-KY-Traffic-Control", TrafficControlUtil.getTrafficControl(AppContext2.getContext()));
        // An empty union id is fetched again on every call, so a KyId that becomes available later
        // is picked up.
        if (StringUtils.isEmpty(unionId)) {
            loadUnionId();
        }
        headers.addHeader("ky-union-id", unionId);
        // With anonymity enabled, device-id, imei and oaid all carry the anonymity id; otherwise
        // they carry the Android id, the IMEI and DeviceInfo.getDeviceId respectively.
        if (AnonymityIdManager.getInstance().isEnabled()) {
            if (StringUtils.isEmpty(safeDeviceId)) {
                loadSafeDeviceId();
            }
            headers.addHeader("device-id", safeDeviceId);
        } else {
            if (StringUtils.isEmpty(deviceId)) {
                loadDeviceId();
            }
            headers.addHeader("device-id", deviceId);
        }
        headers.addHeader("platform-v", Build.VERSION.RELEASE);
        headers.addHeader("platform-brand", Build.BRAND);
        headers.addHeader("platform-model", Build.MODEL);
        // Login type 1 sends the access token as access-token (getRefreshToken reads the session's
        // access token), and type 2 sends the tourist token. Any other type sends neither.
        if (AccountInfoImpl.getInstance().getLoginType() == LoginType.TYPE_NORMAL) {
            headers.addHeader("access-token", AccountInfoImpl.getInstance().getAccessToken());
        } else if (AccountInfoImpl.getInstance().getLoginType() == LoginType.TYPE_THIRD_PARTY) {
            headers.addHeader("tourist-token", AccountInfoImpl.getInstance().getThirdPartyToken());
        }
        if (AnonymityIdManager.getInstance().isEnabled()) {
            if (StringUtils.isEmpty(safeDeviceId)) {
                loadSafeDeviceId();
            }
            headers.addHeader("imei", safeDeviceId);
        } else {
            if (StringUtils.isEmpty(imei)) {
                loadImei();
            }
            headers.addHeader("imei", imei);
        }
        if (AnonymityIdManager.getInstance().isEnabled()) {
            if (StringUtils.isEmpty(safeDeviceId)) {
                loadSafeDeviceId();
            }
            headers.addHeader("oaid", safeDeviceId);
        } else {
            // This value is not cached and is read from DeviceInfo on every call.
            headers.addHeader("oaid", DeviceInfo.getDeviceId(AppContext2.getContext()));
        }
        headers.addHeader("network-type", NetworkUtils.getNetworkType(AppContext2.getContext()));
        String deeplink = DeepLinkManager.getInstance().getDeepLink();
        if (StringUtils.isNotEmpty(deeplink)) {
            // NO_WRAP keeps the Base64 text free of line breaks; getBytes uses the platform
            // default charset, and an empty deep link adds no header.
            headers.addHeader("deeplink", Base64.encodeToString(deeplink.getBytes(), Base64.NO_WRAP));
        }
        return headers;
    }

    @Override
    public UserAgent getUserAgent() {
        UserAgent agent = new UserAgent();
        agent.addProduct("musicapp", ChannelStore.getChannel());
        // The parenthesis opened before the brand and closed after the Android release groups
        // brand, model and OS version into one section.
        agent.addProduct("(" + Build.BRAND, Build.MODEL + ";");
        agent.addProduct("android", Build.VERSION.RELEASE + ")");
        agent.addProduct("okVersion", "okhttp/" + OkHttp.VERSION);
        return agent;
    }

    private void loadSafeDeviceId() {
        this.safeDeviceId = AnonymityIdManager.getInstance().getAnonymityId();
    }

    private void loadDeviceId() {
        this.deviceId = DeviceInfo.getAndroidId();
    }

    private void loadImei() {
        this.imei = DeviceInfo.getImei(AppContext2.getContext());
    }

    private void loadUnionId() {
        this.unionId = KyIdManager.getInstance().getKyId();
    }

    @Override
    public ExecutorService getExecutor() {
        return WorkPoolAgent.getInstance().getExecutor();
    }

    @Override
    public Dns getDns() {
        // Every configuration shares the one HttpDnsResolver, so its whitelist and pre-resolution
        // state are global.
        return HttpDnsResolver.getInstance();
    }

    @Override
    public EventListener.Factory getEventListenerFactory() {
        return EventTracker.FACTORY;
    }

    @Override
    public Interceptor[] getInterceptors() {
        // AuthInterceptor is listed before CommonInterceptor; ApiServerSettings returns the same
        // pair in the same order.
        return new Interceptor[]{
                new AuthInterceptor(),
                new CommonInterceptor()
        };
    }

}
