/*
 * Declares the business-layer ad operations: a summary of the current ad slots, an ad task, splash
 * ad settings for the given times and brand, a reward video model built from request parameters,
 * and reporting one shown ad.
 */
package com.albevo.player.ad.business;

import adsummary.AdSummary;

import com.albevo.player.ad.business.model.AdTaskModel;
import com.albevo.player.ad.business.model.RewardAdModel;
import com.albevo.player.ad.business.model.SplashAdConfigModel;

import java.util.HashMap;

public interface AdBusinessApi {

    public AdSummary getAdSummary();

    // 获取广告任务
    public AdTaskModel getAdTask();

    // 获取开机广告
    public SplashAdConfigModel getSplashAdConfig(int times, String brand);

    // 获取业务层激励视频
    RewardAdModel getRewardAd(HashMap<String, Object> params);

    // 上报广告
    public void reportAd(String adType, String adSource, String adId, String adHash);

}
