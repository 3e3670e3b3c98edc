/*
 * Wraps four AdApi requests: fetching a draw impression slot pair, fetching an incentive ad plan
 * from a parameter map, reporting a launch-screen impression and reporting an ad show count. Every
 * method gets the ApiCaller from getRetrofit and asks it for an AdApi instance to build the Call.
 * Any Throwable raised while building is turned into DataAccessException, and the method returns
 * whatever execute yields for that Call.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import app.ad2.AdSlotPair;
import app.ad2.LaunchAdConfig;
import app.ad3.AdApi;
import app.model.feed.EmptyResult;
import com.albevo.player.ad.repository.data.AdPlan;
import java.util.HashMap;
import retrofit2.Call;

public class AdSdkRepository extends BaseRepository {

    public AdSdkRepository() {
        super.initRefs();
    }

    public AdSlotPair getImpressForDraw() {
        Call<ApiResponse<AdSlotPair>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(AdApi.class).getImpressForDraw();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        // execute sits outside the try, so errors raised while running the request reach the
        // caller as execute throws them and are not rewrapped here.
        return retrofit.execute(call);
    }

    /**
     * The params map is handed to getIncentiveAd as it is. This method neither copies nor checks
     * it, so a null or empty map goes to the API call unchanged.
     */
    public AdPlan getIncentiveAd(HashMap<String, Object> params) {
        Call<ApiResponse<AdPlan>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(AdApi.class).getIncentiveAd(params);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * times and brand pass straight through. The result is typed as LaunchAdConfig even though the
     * request reports an impression.
     */
    public LaunchAdConfig reportImpressForScreen(int times, String brand) {
        Call<ApiResponse<LaunchAdConfig>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(AdApi.class).reportImpressForScreen(times, brand);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

    /**
     * All four identifiers are Strings passed by position. Swapping two of them, such as adId and
     * adHash, still compiles but sends the wrong values.
     */
    public EmptyResult reportAdShowCount(String adType, String adSource, String adId, String adHash) {
        Call<ApiResponse<EmptyResult>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(AdApi.class).reportAdShowCount(adType, adSource, adId, adHash);
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

}
