/*
 * Loads one Ocean Engine full-screen video ad for an ad position and hands the result to the
 * shared handler. initAd posts SDK start-up only when it has not run yet. doLoad wraps the request
 * in a TtFullScreenAdData and either calls loadAd at once or, if TTAdSdk is not initialised, waits
 * for AdSdkInitializer to notify "ocean_engine". loadAd requests a single vertical ad and, on
 * load, stores the ad and an interaction listener on the data, sets its eCPM, maps the interaction
 * type and lets isChanged decide delivery. Each outcome sets loaded, sends message 3 with the data
 * and reports a load stage.
 */
package ad.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;

import app.ads3.AbstractAdLoader;
import interstitialad.TtFullScreenAdData;

import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

import util.StringUtils;

/**
 * 巨量引擎全屏视频广告
 */
public class OceanEngineFullScreenLoader extends AbstractAdLoader {

    /**
     * Only forwards to AbstractAdLoader, which supplies the context, handler, slotId, requestId,
     * params and startTime used below.
     */
    public OceanEngineFullScreenLoader(Context context, String adPosId, JSONObject jsonObject, Handler handler) {
        super(context, adPosId, jsonObject, handler);
    }

    @Override
    public void initAd() {
        // The guard skips a second start; requireNonNull throws if settings have no "ocean_engine"
        // entry, and the application context rather than the given one is passed on.
        if (!AdSdkInitializer.getInstance().isToutiaoInitialized()) {
            Pair<String, String> pair = Objects.requireNonNull(AdSettings.getInstance().getPlatforms().get("ocean_engine"));
            String appId = pair.first;
            AdSdkInitializer.getInstance().postToutiao(context.getApplicationContext(), appId);
        }
    }

    @Override
    public void doLoad(@NonNull AdItem adPosItem, boolean init, boolean isBidding, AdConfig adConfig) {
        TtFullScreenAdData data = new TtFullScreenAdData(adPosItem, slotId, requestId, init, params, startTime, isBidding, adConfig);
        if (adConfig.isCollectionEnable()){
            AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }

        // If the SDK is not ready, the load is deferred: an observer on AdSdkInitializer waits for
        // a notification whose argument is "ocean_engine" and ignores all others.
        if (!TTAdSdk.isInitSuccess()) {
            AdSdkInitializer.getInstance().addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    // The argument must be a String, otherwise the cast throws ClassCastException.
                    String source = (String) arg;
                    if (!StringUtils.isEqual(source, "ocean_engine")) {
                        return;
                    }
                    // The observer removes itself before checking, so it runs at most once and a
                    // later notification cannot start a second load for the same data.
                    AdSdkInitializer.getInstance().deleteObserver(this);
                    // A notification can also follow a failed start-up, so the SDK state is
                    // checked again; failure sends loaded false with the init error text.
                    if (TTAdSdk.isInitSuccess()) {
                        loadAd(data, adPosItem, init, adConfig.getFilterType(), isBidding);
                    } else {
                        String errMsg = AppContext2.getContext().getString(ResIds.StringRes2.error_tt_init);
                        AdLogger.error("TtFullScreenLoader", "error message -->" + errMsg);
                        ad.AdItem item = data;
                        item.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, data));
                     // 添加到请求日志
                        AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), "2007|" + errMsg, "");

                    }
                }
            });
        } else {
            loadAd(data, adPosItem, init, adConfig.getFilterType(), isBidding);
        }
    }

    /**
     * Called either directly from doLoad or from the init observer; filterType comes from the
     * AdConfig that doLoad received.
     */
    public final void loadAd(TtFullScreenAdData data, AdItem adPosItem, boolean init, int filterType, boolean isBidding) {
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(context);
        String codeId = adPosItem.getAdId();
        // Requests one ad at 1080 by 1920 in vertical orientation; init selects PRELOAD, otherwise
        // LOAD.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(init ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD);
        builder.setExpressViewAcceptedSize(500, 500);

        adNativeLoader.loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int errorCode, String msg) {
                // An SDK error ends the request with loaded false and code|msg as the reported
                // error text.
                AdLogger.error("TtFullScreenLoader", "load error-->code:" + errorCode + "\tmessage:" + msg + "\tadId:" + adPosItem.getAdId());
                ad.AdItem item = data;
                item.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, data));
                AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), errorCode + "|" + msg, "");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.info("TtFullScreenLoader", "load succeed-->" + "\tadId:" + adPosItem.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                // This listener is not attached to the ad in this method; it is stored on data as
                // interactionListener next to the ad itself.
                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener adInteractionListener =
                        new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdClose() {
                                // 弹窗关闭监听
                                AdReporter.reportAdOpened(data);
                                data.extraInfo.onAdShown(data);
                            }

                            // Showing the ad is where the ad info is uploaded through AdManager's
                            // loader and the exposure stage is reported.
                            @Override
                            public void onAdShow() {
                                data.extraInfo.onAdClicked(data);
                                AdManager.getInstance().adLoader.uploadAdInfo(data);
                                AdLogger.info("TtFullScreenLoader", "tt fullscreen onAdShow");
                                AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                data.extraInfo.onAdClosed(data);
                                AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
                                AdLogger.info("TtFullScreenLoader", "tt fullscreen onAdClick");

                            }

                            @Override
                            public void onSkippedVideo() {
                                AdReporter.reportAdOpened(data);
                                data.extraInfo.onAdFinished(data);
                            }

                            @Override
                            public void onVideoComplete() {
                                data.extraInfo.onAdLoaded(data);
                                data.extraInfo.onAdToggled(data, true);
                            }

                        };
                data.data = ad;
                data.interactionListener = adInteractionListener;
                // In bidding the eCPM comes from the "price" entry of the ad's media extra info,
                // so a price of 350 gives ecpm 350, and a missing map or entry leaves 0; otherwise
                // the configured position price is used.
                if (isBidding) {
                    Map<String, Object> mediaExtraInfo = ad.getMediaExtraInfo();
                    int ecpm = 0;
                    if (mediaExtraInfo != null && mediaExtraInfo.get("price") != null) {
                        // The cast assumes the price entry is an Integer; any other type throws
                        // ClassCastException.
                        Integer price =(Integer) mediaExtraInfo.get("price");
                        ecpm = price;
                    }
                    data.ecpm = ecpm;
                } else {
                    data.ecpm = adPosItem.getPrice();
                }

                // 将 SDK 的交互类型映射为过滤用的类型
                int interactionType = 2;
                // Interaction types 2 and 3 map to 2, 4 maps to 1 and any other value maps to 0,
                // so type 4 gives 1 and type 5 gives 0; a null ad also gives 0.
                if (ad != null) {
                    int adInteractionType = ad.getInteractionType();
                    if (adInteractionType != 2 && adInteractionType != 3) {
                        if (adInteractionType == 4) {
                            interactionType = 1;
                        } else {
                            interactionType = 0;
                        }
                    }
                } else {
                    interactionType = 0;
                }

                // The ad is delivered only when isChanged reports false for the mapped type and
                // filter type; a drop still sends the handler message, with loaded false and
                // "filter drop" as error text.
                boolean canDeliver = !isChanged(interactionType, filterType);
                if (canDeliver) {
                    ad.AdItem item = data;
                    item.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, data));
                    AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), "", "");
                } else {
                    ad.AdItem item = data;
                    item.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, data));
                    AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), "filter drop", "");
                }
            }

            // Both cache callbacks are empty; the result is delivered from onFullScreenVideoAdLoad
            // without waiting for caching.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    /**
     * Matches the "ocean_engine" key used both for the app id lookup and for the init notification
     * filter.
     */
    @Override
    public String getSource() {
        return "ocean_engine";
    }
}
