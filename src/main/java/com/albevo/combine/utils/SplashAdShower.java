package com.albevo.combine.utils;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.config.AdSettings;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import java.util.UUID;

import ad.feed.loader.OceanEngineDirectLoader;
import ad.loader.ResIds;
import ad.model.AdGroup;
import ad.model.AdItem;
import app.error3.ApiException;
import list.PagedListCallback;
import org.json.JSONObject;
import util.StringUtils;

/**
 * Fetches the strategy of one ad group and loads its "ocean_engine" direct ads through
 * OceanEngineDirectLoader; the kept ads reach the callback's onAdLoaded and onPageLoaded.
 */
public class SplashAdShower {

    public void show(@NonNull Activity activity, int adId, @Nullable JSONObject extras, PagedListCallback callback) {
        String appId = AdSettings.getInstance().getAppId();
        if (StringUtils.isEmpty(appId)) {
            callback.onError(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }
        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(appId, adId, false))
                .onSuccess(strategy -> {
                    if (strategy.getWaterfall() != null) {
                        for (AdGroup group : strategy.getWaterfall()) {
                            for (AdItem item : group.getAdList()) {
                                if (StringUtils.equals(item.getAdSource(), "ocean_engine")) {
                                    new OceanEngineDirectLoader(activity, UUID.randomUUID().toString(), extras)
                                            .load(item, group.getAdList().size(), extras, callback);
                                    return;
                                }
                            }
                        }
                    }
                    callback.onError(new ApiException(2006, "ocean_engine"));
                })
                .onError(e -> {
                    callback.onError(new ApiException(2003, e.getMessage()));
                    return false;
                }).apply();
    }
}
