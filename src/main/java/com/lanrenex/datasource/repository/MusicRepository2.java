/*
 * Wraps the ad endpoints of AdCombineApi as methods that return the result directly. Three of them
 * fetch ad lists in different shapes, and four post exposure, click, download and payload reports.
 * Each method takes the ApiCaller from getRetrofit and builds a Call through an AdCombineApi proxy
 * inside a try that turns any Throwable into RepositoryException. It then returns whatever execute
 * yields, and failures from execute pass through unwrapped.
 */
package com.lanrenex.datasource.repository;

import app.ad.config.AdClickCreative;
import app.ad.config.AdCreative;
import app.ad.config.AdCreativeLite;
import app.ads.api.AdCombineApi;
import java.util.List;
import java.util.Map;
import net.rentarex.AdClickRequest;
import net.sydalor.ApiConfig;
import net.sydalor.ApiResponse;
import retrofit2.Call;

public class MusicRepository2 extends BaseRepository {
    /**
     * initRefs runs once per instance, before any method can call getRetrofit.
     */
    public MusicRepository2() {
        initRefs();
    }

    /**
     * adIds, packageName and adType are all Strings and go out in this order, which differs from
     * findAdList's order of adType, packageName, adIds. pageNum and pageSize are forwarded without
     * bounds checks, so a 0 or negative value reaches the endpoint as given.
     */
    @SuppressWarnings("unchecked")
    public List<AdCreativeLite> findAdListCompact(String adIds, String packageName, String adType, String channel, String userId, int pageNum, int pageSize) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(AdCombineApi.class).findAdListCompact(adIds, packageName, adType, channel, userId, pageNum, pageSize);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * The map is handed over as given, and this method adds no checks on its keys or values.
     */
    @SuppressWarnings("unchecked")
    public ApiConfig exposureReport(Map<String, String> map) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(AdCombineApi.class).exposureReport(map);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public Object uploadPayload(String data) {
        ApiCaller client = getRetrofit();
        // This is the only Call in this class declared with a type argument, ApiResponse<Object>.
        // The result is returned as a plain Object.
        Call<ApiResponse<Object>> call;
        try {
            call = client.create(AdCombineApi.class).uploadPayload(data);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * userId and time are longs, page and size are Strings, and itemId and status are ints. All
     * nine values are forwarded in declaration order.
     */
    @SuppressWarnings("unchecked")
    public List<AdClickCreative> findAdListWithScreen(String channel, String productName, String traceId, long userId, long time, String page, String size, int itemId, int status) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(AdCombineApi.class).findAdListWithScreen(channel, productName, traceId, userId, time, page, size, itemId, status);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public List<AdCreative> findAdList(String adType, String packageName, String adIds, String slotIds, String userId, int pageNum, int pageSize) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(AdCombineApi.class).findAdList(adType, packageName, adIds, slotIds, userId, pageNum, pageSize);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    /**
     * The AdClickRequest body is passed through unchanged. The reply is read as ApiConfig, the
     * same type exposureReport and clickReport return.
     */
    @SuppressWarnings("unchecked")
    public ApiConfig downloadReport(AdClickRequest body) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(AdCombineApi.class).downloadReport(body);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }

    @SuppressWarnings("unchecked")
    public ApiConfig clickReport(Map<String, String> map) {
        ApiCaller client = getRetrofit();
        Call call;
        try {
            call = client.create(AdCombineApi.class).clickReport(map);
        } catch (Throwable t) {
            throw new RepositoryException(t);
        }
        return client.execute(call);
    }
}
