package com.albevo.player.servers.http.api.cache;

import com.albevo.player.accountmodel.AccountInfoImpl;
import com.albevo.player.servers.http.api.config.ApiResponse;
import com.google.gson.Gson;
import com.lanrenex.datasource.repository.NetCacheRepository;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.session.LocalCacheConfig;
import okhttp3.FormBody;
import okhttp3.Request;
import retrofit2.Invocation;

/**
 * Stores the successful replies of API methods marked with CacheConfig in the local response cache
 * (netCache), keyed by method, URL and form fields (and the user id when bindUid is set), so a reply
 * can be served again when the host cannot be resolved. Works only while HttpCacheManager is
 * enabled; a failing cache never fails the request.
 */
public final class ApiCacheManager {
    private static final Gson GSON = new Gson();

    private ApiCacheManager() {
    }

    /** The cached data of this request's last successful reply, or null. */
    public static Object getCachedResponse(Request request) {
        CacheConfig config = configOf(request);
        if (config == null || !HttpCacheManager.isEnabled()) {
            return null;
        }
        try {
            LocalCacheConfig entry = new NetCacheRepository().getCache(keyOf(request, config));
            Type type = replyType(request);
            if (entry == null || entry.getValue() == null || type == null) {
                return null;
            }
            ApiResponse<?> response = GSON.fromJson(entry.getValue(), type);
            return response == null ? null : response.getData();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void cacheResponse(Request request, ApiResponse<?> response) {
        CacheConfig config = configOf(request);
        if (config == null || response == null || !HttpCacheManager.isEnabled()) {
            return;
        }
        try {
            LocalCacheConfig entry = new LocalCacheConfig(System.currentTimeMillis(), config.bindUid(), config.page());
            entry.setKey(keyOf(request, config));
            entry.setValue(GSON.toJson(response));
            new NetCacheRepository().insertCache(entry);
        } catch (RuntimeException ignored) {
        }
    }

    private static CacheConfig configOf(Request request) {
        Invocation invocation = request.tag(Invocation.class);
        return invocation == null ? null : invocation.method().getAnnotation(CacheConfig.class);
    }

    /** ApiResponse&lt;T&gt; out of the method's Call&lt;ApiResponse&lt;T&gt;&gt; return type. */
    private static Type replyType(Request request) {
        Invocation invocation = request.tag(Invocation.class);
        Type returnType = invocation == null ? null : invocation.method().getGenericReturnType();
        if (returnType instanceof ParameterizedType) {
            return ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
        return null;
    }

    private static String keyOf(Request request, CacheConfig config) {
        StringBuilder key = new StringBuilder(request.method()).append(' ').append(request.url());
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                key.append('&').append(form.name(i)).append('=').append(form.value(i));
            }
        }
        if (config.bindUid()) {
            key.append("#uid=").append(AccountInfoImpl.getInstance().getUserId());
        }
        return key.toString();
    }
}
