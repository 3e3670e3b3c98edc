/*
 * Declares the ad data operations the app relies on: loading an ad strategy and preloading stock,
 * fetching lists of creatives, and sending reports and checks to remote services. Each call
 * returns an ApiConfig, a model object or nothing, and AdDataSourceImpl implements all of them by
 * delegating to two repository stores.
 */
package app.ad.repository;

import net.rentarex.AdBidRequest;
import net.rentarex.AdClickRequest;
import net.rentarex.AppRequest;
import net.rentarex.RiskUserRequest;

import net.sydalor.ApiConfig;

import ad.model.AdStrategy;
import ad.model.GroupStockList;

import app.ad.config.X1SdkSwitch;

import app.ad.model.AdCountdownInfo;
import app.ad.model.AdResourceExtra;
import app.ad.model.AdResourceExtraAlt;

import java.util.List;
import java.util.Map;

public interface AdDataSource {

    ApiConfig fetchByParams(Map<String, String> params);

    AdStrategy requestAdConfig(String appId, int abId, boolean isPreloading);

    ApiConfig fetchByRequest(AdClickRequest adClickRequest);

    List<AdResourceExtraAlt> listCardsPage(String appId, String slotId, String param, int page, int limit);

    void saveState(AdBidRequest adBidRequest);

    /**
     * AdDataSourceImpl uploads param and always returns null here, so callers get no response
     * object.
     */
    ApiConfig removeById(String param);

    X1SdkSwitch getCurrentState();

    List<AdCountdownInfo> listHistoryBetween(String appId, String slotId, String param, long beginTime, long confId);

    GroupStockList getAdSetting(AppRequest appRequestparams);

    ApiConfig fetchConfigs(Map<String, String> params);

    ApiConfig updateState(RiskUserRequest riskUserRequest);

    void reportEvent(String elementId, int event, int error, boolean verify, String message, String detail);

    List<AdResourceExtra> listBannerPage(String appId, String slotId, String param, int page, int limit);
}
