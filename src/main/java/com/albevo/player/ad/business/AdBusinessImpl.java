/*
 * Turns ad data from the repositories' ad SDK and ad info stores into the business models the rest
 * of the app reads, and passes ad show reports back to the SDK store. Each public method makes one
 * store call and then copies fields into a new model. It returns null when the store result is
 * null (summary, splash) or when a reward plan is not of the expected type. The class holds no
 * state of its own: one shared instance is handed out through getInstance, and all repository
 * access goes through the inherited getRepositories.
 */
package com.albevo.player.ad.business;

import app.ad2.AdSlot;
import app.ad2.AdSlotPair;
import app.ad2.LaunchAdConfig;
import adsummary.AdSummary;

import com.albevo.player.ad.business.model.AdModel;
import com.albevo.player.ad.business.model.AdTaskModel;
import com.albevo.player.ad.business.model.RewardAdModel;
import com.albevo.player.ad.business.model.SplashAdConfigModel;
import com.albevo.player.ad.repository.data.AdInfo;
import com.albevo.player.ad.repository.data.AdPlan;
import com.albevo.player.ad.repository.data.AdTask;
import com.albevo.player.v2.business.h5.model.AdConfigModel;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdBusinessImpl extends com.lanrenex.domain.BaseDomain implements com.albevo.player.ad.business.AdBusinessApi {

    private static final String TAG = "AdBusiness";

    /**
     * Returns the one instance held by InstanceHolder, which is created the first time this is
     * called.
     */
    public static AdBusinessImpl getInstance() {
        return AdBusinessImpl.InstanceHolder.getInstance();
    }

    @Override
    public AdSummary getAdSummary() {

        AdSlotPair adSlotPair = getRepositories().getAdSdkStore().getImpressForDraw();

        // A null pair means there is nothing to summarise, so the method returns null rather than
        // an empty summary.
        if (adSlotPair == null) {
            return null;
        }

        // Each of the three strings joins the master value and the fill value, with a comma
        // written only after the master part. Example: master source a, id 1, template true and
        // fill source b, id 2, template false give "a,b", "1,2" and "1,0". With no fill the
        // results end in a comma ("a,", "1,", "1,"), and with neither slot all three stay empty.
        AdSummary adSummary = new AdSummary();
        String adSource = "";
        String adId = "";
        String adTemplate = "";

        AdSlot master = adSlotPair.getMaster();
        if (master != null) {
            adSource += master.getAdSource() + ",";
            adId += master.getAdId() + ",";
            // Template flags are written as "1" or "0" so that the three strings line up position
            // by position.
            adTemplate += (master.isTemplate() ? "1" : "0") + ",";
        }

        AdSlot fill = adSlotPair.getFill();
        if (fill != null) {
            adSource += fill.getAdSource();
            adId += fill.getAdId();
            adTemplate += (fill.isTemplate() ? "1" : "0");
        }

        adSummary.setAdSource(adSource);
        adSummary.setAdId(adId);
        adSummary.setAdTemplate(adTemplate);

        return adSummary;
    }

    @Override
    public AdTaskModel getAdTask() {

        // The task and its master and fill are read without null checks, so the store must return
        // a task with both set.
        AdTask task = getRepositories().getAdInfoStore().getDoubleNoteAdInfo();

        AdTaskModel adTaskModel = new AdTaskModel();

        // The ad platform field is read directly and converted by AdConfigModel.fromEntity into
        // the group model the task carries.
        adTaskModel.setAdInfoGroupModel(AdConfigModel.fromEntity(task.adPlatform));
        adTaskModel.setTaskDesc(task.getTaskDesc());
        adTaskModel.setTaskId(task.getTaskId());
        adTaskModel.setTaskType(task.getTaskType());

        // Always holds exactly two entries, the master at index 0 and then the fill at index 1,
        // which matches the capacity of 2.
        List<AdModel> content = new ArrayList<>(2);

        // 主广告
        AdInfo master = task.getMaster();

        AdModel modelMaster = new AdModel();
        modelMaster.setAdId(master.getAdId());
        modelMaster.setAdSource(master.getAdSource());
        modelMaster.setAdType(master.getAdType());
        modelMaster.setUrlParams(master.getUrlParams());
        modelMaster.setTemplate(master.isTemplate());
        content.add(modelMaster);

        // 副广告
        AdInfo fill = task.getFill();

        AdModel modelFill = new AdModel();
        modelFill.setAdId(fill.getAdId());
        modelFill.setAdSource(fill.getAdSource());
        modelFill.setAdType(fill.getAdType());
        modelFill.setUrlParams(fill.getUrlParams());
        modelFill.setTemplate(fill.isTemplate());
        content.add(modelFill);

        adTaskModel.setAdModels(content);
        return adTaskModel;
    }

    @Override
    public SplashAdConfigModel getSplashAdConfig(int times, String brand) {
        // The store's result is copied field by field, and a null result yields null, so callers
        // must handle a missing splash config.
        LaunchAdConfig launchAdConfig = getRepositories().getAdSdkStore().reportImpressForScreen(times, brand);
        if (launchAdConfig == null) {
            return null;
        }

        SplashAdConfigModel splashAdConfigModel = new SplashAdConfigModel();

        splashAdConfigModel.setSplashEnabled(launchAdConfig.isAppLaunchAdEnabled());
        splashAdConfigModel.setAdGroupId(launchAdConfig.getAdGroupId());
        splashAdConfigModel.setColdAdGroupId(launchAdConfig.getColdAdGroupId());
        splashAdConfigModel.setHotAdGroupId(launchAdConfig.getHotAdGroupId());
        splashAdConfigModel.setEnabledTime(launchAdConfig.getEnabledTime());
        splashAdConfigModel.setLogoEnable(launchAdConfig.isLogoEnable());
        splashAdConfigModel.setTimeModeEnabled(launchAdConfig.isTimeModeEnabled());
        splashAdConfigModel.setSplashInterval(launchAdConfig.getSplashInterval());
        splashAdConfigModel.setBackgroundInterval(launchAdConfig.getBackgroundInterval());
        splashAdConfigModel.setLogoShowProportion(launchAdConfig.getLogoShowProportion());
        splashAdConfigModel.setEnableDisplayStartupPage(launchAdConfig.isEnableDisplayStartupPage());
        splashAdConfigModel.setEnableResAppStarting(launchAdConfig.isEnableResAppStarting());
        splashAdConfigModel.setEnableRecordBackgroundInterval(launchAdConfig.isEnableRecordBackgroundInterval());
        splashAdConfigModel.setLockScreenAdGroupId(launchAdConfig.getLockScreenAdGroupId());
        splashAdConfigModel.setLockScreenAdRate(launchAdConfig.getLockScreenAdRate());
        splashAdConfigModel.setEnableLockScreenAd(launchAdConfig.isEnableLockScreenAd());
        splashAdConfigModel.setUpdateSplashIntervalAb(launchAdConfig.isUpdateSplashIntervalAb());
        // The value of getAppLaunchHotAdFixAb is what the model exposes as splashLockAb.
        splashAdConfigModel.setSplashLockAb(launchAdConfig.getAppLaunchHotAdFixAb());
        return splashAdConfigModel;
    }

    @Override
    public void reportAd(String adType, String adSource, String adId, String adHash) {
        // Passes the four values through unchanged, with no checks and nothing returned.
        getRepositories().getAdSdkStore().reportAdShowCount(adType, adSource, adId, adHash);
    }

    @Override
    public RewardAdModel getRewardAd(HashMap<String, Object> params) {
        // The caller's params map is handed to the store here and read again below for
        // app_position, so it serves both as query input and as the source of that field.
        AdPlan adInfoPlan = getRepositories().getAdSdkStore().getIncentiveAd(params);
        // Only plans whose ad type is "albevo" produce a model; any other type returns null. The
        // plan itself is used without a null check.
        if (!StringUtils.equals("albevo", adInfoPlan.getAdType())) {
            return null;
        }
        RewardAdModel rewardAdModel = new RewardAdModel();

        // The plan detail, the material, its ad info, the view button and the view info are all
        // dereferenced without checks, so an albevo plan must carry each of them.
        AdPlan.AdPlanDetail planInfo = adInfoPlan.getPlanInfo();
        rewardAdModel.setPlanId(planInfo.getPlanId());
        rewardAdModel.setPlanName(planInfo.getPlanName());

        AdPlan.AdMaterial materialContent = planInfo.getMaterialContent();
        rewardAdModel.setVideoUrl(materialContent.getVideoUrl());
        rewardAdModel.setCover(materialContent.getCoverImg());
        rewardAdModel.setShowId(materialContent.getShowId());
        rewardAdModel.setLogo(materialContent.getLogo());
        rewardAdModel.setTitle(materialContent.getName());

        rewardAdModel.setDesc(materialContent.getDesc());
        rewardAdModel.setVideoTime(materialContent.getVideoTime());

        rewardAdModel.setIsJump(materialContent.getAdInfo().getIsJump());
        rewardAdModel.setJumpTime(materialContent.getAdInfo().getJumpTime());

        // The bottom button fields come from the ad view button, while the complete button type
        // and the completion page fields below come from the ad view info.
        rewardAdModel.setBottomBtnLink(materialContent.getAdInfo().getAdViewButton().getTargetLink());
        rewardAdModel.setBottomBtnText(materialContent.getAdInfo().getAdViewButton().getTitle());
        rewardAdModel.setBottomBtnType(materialContent.getAdInfo().getAdViewButton().getTargetType());

        rewardAdModel.setCompleteBtnType(materialContent.getAdInfo().getAdViewInfo().getTargetType());

        // The value is set only when present, and it is cast to String, so a non-String value
        // under app_position throws ClassCastException. When the key is absent, appPosition stays
        // null.
        Object position = params.get("app_position");
        if (position != null) {
            rewardAdModel.setAppPosition((String) position);
        }
        // After the check above, adSource is always "albevo". materialId repeats the showId
        // already set from the same material.
        rewardAdModel.setAdSource(adInfoPlan.getAdType());
        rewardAdModel.setSellerId(adInfoPlan.getPlanInfo().getSellerId());
        rewardAdModel.setMaterialId(adInfoPlan.getPlanInfo().getMaterialContent().getShowId());

        //广告内页配置
        rewardAdModel.setCompleteBtnLink(materialContent.getAdInfo().getAdViewInfo().getTargetLink());
        rewardAdModel.setCompleteBtnTxt(materialContent.getAdInfo().getAdViewInfo().getBottonTitle());
        rewardAdModel.setCompleteDesc(materialContent.getAdInfo().getAdViewInfo().getTitle());
        return rewardAdModel;
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates INSTANCE, only on the
     * first getInstance call, and does it once.
     */
    private static class InstanceHolder {
        private static final AdBusinessImpl INSTANCE = new AdBusinessImpl();

        static AdBusinessImpl getInstance() {
            return AdBusinessImpl.InstanceHolder.INSTANCE;
        }
    }
}
