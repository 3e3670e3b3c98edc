/*
 * Calls the ad platform API for ad group config, SDK switch setup, preloading config, exposure
 * reports, a risk-user check and a callback report. Each method builds an
 * app.ads.api.AdPlatformApi from getRetrofit's ApiCaller inside a try that wraps any Throwable in
 * a RepositoryException. It then runs the call with execute outside that try. Unlike the other
 * remote repositories in this package, the calls are typed with net.sydalor.ApiResponse rather
 * than the imported ApiResponse.
 */
package com.lanrenex.datasource.repository;

public class TrackRemoteRepository extends BaseRepository {

    public TrackRemoteRepository() {
        super.initRefs();
    }


    /**
     * The request object is passed through as the caller built it; nothing in it is filled in
     * here.
     */
    public app.ad.config.AdGroupConfig getAdGroupConfig(net.rentarex.AdConfigRequest adConfig) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<net.sydalor.ApiResponse<app.ad.config.AdGroupConfig>> call;
        try {
            app.ads.api.AdPlatformApi api = client.create(app.ads.api.AdPlatformApi.class);
            call = api.getAdGroupConfig(adConfig);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    /**
     * Takes no arguments and returns X1SdkSwitch from execute.
     */
    public app.ad.config.X1SdkSwitch initAdv() {
        ApiCaller client = getRetrofit();
        retrofit2.Call<net.sydalor.ApiResponse<app.ad.config.X1SdkSwitch>> call;
        try {
            app.ads.api.AdPlatformApi api = client.create(app.ads.api.AdPlatformApi.class);
            call = api.initAdv();
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }

    public app.ad.config.AdConfigList preloadingConfig(net.rentarex.AppRequest request) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<net.sydalor.ApiResponse<app.ad.config.AdConfigList>> call;
        try {
            app.ads.api.AdPlatformApi api = client.create(app.ads.api.AdPlatformApi.class);
            call = api.preloadingConfig(request);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * reportExposure, isRiskUser and callback all return net.sydalor.ApiConfig, so the result type
     * alone does not tell which endpoint answered.
     */
    public net.sydalor.ApiConfig reportExposure(net.rentarex.AdBidRequest request) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<net.sydalor.ApiResponse<net.sydalor.ApiConfig>> call;
        try {
            app.ads.api.AdPlatformApi api = client.create(app.ads.api.AdPlatformApi.class);
            call = api.reportExposure(request);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    public net.sydalor.ApiConfig isRiskUser(net.rentarex.RiskUserRequest riskUserRequest) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<net.sydalor.ApiResponse<net.sydalor.ApiConfig>> call;
        try {
            app.ads.api.AdPlatformApi api = client.create(app.ads.api.AdPlatformApi.class);
            call = api.isRiskUser(riskUserRequest);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }


    /**
     * Seven positional arguments go to callback in this exact order. index and pageSize are ints
     * and enabled is a boolean, but the four String arguments can be mixed up and the code would
     * still compile.
     */
    public net.sydalor.ApiConfig callback(String code, int index, int pageSize, String pageId, boolean enabled, String channel, String scene) {
        ApiCaller client = getRetrofit();
        retrofit2.Call<net.sydalor.ApiResponse<net.sydalor.ApiConfig>> call;
        try {
            app.ads.api.AdPlatformApi api = client.create(app.ads.api.AdPlatformApi.class);
            call = api.callback(code, index, pageSize, pageId, enabled, channel, scene);
        } catch (Throwable throwable) {
            throw new RepositoryException(throwable);
        }
        return client.execute(call);
    }
}
