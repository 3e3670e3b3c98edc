/*
 * Loads a reward video from the "ocean_engine" platform through TTAdSdk for one ad item. initAd
 * posts SDK initialization when it has not happened yet. doLoad either loads at once when TTAdSdk
 * reports init success, or registers an Observer on AdSdkInitializer that waits for the
 * "ocean_engine" notification and then loads or fails with the "2007|" prefix. loadTtAd requests
 * one vertical ad. Its listener fills in price and loaded state, applies the interaction-type
 * filter and sends the result to the shared handler (what 3) with a load-stage report.
 */
package ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.ads3.AbstractAdLoader;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import ad.report.AdReporter;
import rewardads.TouTiaoRewardAd;
import util.StringUtils;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class TtRewardLoader extends AbstractAdLoader {

    public TtRewardLoader(Context context, String slotId, JSONObject params, Handler handler) {
        super(context, slotId, params, handler);
    }

    @Override
    public String getSource() {
        return "ocean_engine";
    }

    @Override
    public void initAd() {
        if (!AdSdkInitializer.getInstance().isToutiaoInitialized()) {
            // requireNonNull throws when the "ocean_engine" platform entry is missing. Only the
            // first element is used as the app id, and it is passed with the application context
            // of the loader's context.
            Pair<String, String> ttKeys = Objects.requireNonNull(AdSettings.getInstance().getPlatforms().get("ocean_engine"));
            String appId = ttKeys.first;
            AdSdkInitializer.getInstance().postToutiao(context.getApplicationContext(), appId);
        }
    }

    public static final int adType = 0;

    @Override
    public void doLoad(@NonNull AdItem item, boolean isPreload, boolean isBidding, AdConfig adConfig) {
        TouTiaoRewardAd ttAd = new TouTiaoRewardAd(item, slotId, requestId, isPreload, params, startTime, isBidding, adConfig);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(ttAd, AppContext2.getContext().getString(ResIds.StringRes2.stageRequest), "", "");
        }
        // Readiness here is TTAdSdk.isInitSuccess, not the AdSdkInitializer flag checked in
        // initAd. While it is false, the load is deferred to the observer.
        if (!TTAdSdk.isInitSuccess()) {
            AdSdkInitializer.getInstance().addObserver(new Observer() {
                @Override
                public void update(Observable observable, Object result) {
                    // The notification argument is cast to String, so it must be a platform key.
                    // Notifications for other platforms return early and leave this observer
                    // registered.
                    String key = (String) result;
                    if (!StringUtils.isEqual(key, "ocean_engine")) {
                        return;
                    }
                    // Removing itself before acting makes the observer handle one "ocean_engine"
                    // notification only, so the same ttAd is never loaded twice by it.
                    AdSdkInitializer.getInstance().deleteObserver(this);
                    // The notification alone is not taken as success. isInitSuccess is checked
                    // again, and a false result fails the request with the "2007|" prefix.
                    if (TTAdSdk.isInitSuccess()) {
                        loadTtAd(ttAd, item, isPreload, isBidding, adConfig.getFilterType());
                    } else {
                        String message = AppContext2.getContext().getString(ResIds.StringRes2.errorOceanEngineNotInit);
                        AdLogger.log("db0", "error message -->" + message);
                        ttAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, ttAd));
                        AdReporter.reportAdStage(ttAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "2007|" + message, "");
                    }
                }
            });
        } else {
            loadTtAd(ttAd, item, isPreload, isBidding, adConfig.getFilterType());
        }
    }

    /**
     * Creates a new TTAdNative on each call and requests the item's ad id. filterType is the
     * config's filter type passed through from doLoad.
     */
    public final void loadTtAd(TouTiaoRewardAd ttAd, AdItem item, boolean isPreload, boolean isBidding, int filterType) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        String adId = item.getAdId();
        // isPreload selects TTAdLoadType.PRELOAD or LOAD; the count, sizes, orientation and
        // deep-link support are the same for every request.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(isPreload ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(500, 500)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                AdLogger.log("db0", "load error-->code:" + code + "\tmessage:" + message + "\tadId:" + item.getAdId());
                ttAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, ttAd));

                // The reason has the form "code|message"; the handler is notified before the
                // report.
                AdReporter.reportAdStage(ttAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), code + "|" + message, "");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ttAd.data = ad;
                // For bidding, ecpm comes from the "price" entry of the ad's media extra info and
                // stays 0 when the map or the entry is absent. Otherwise the item's configured
                // price is used.
                if (isBidding) {
                    ttAd.ecpm = 0;
                    if (ad.getMediaExtraInfo() != null) {
                        Object price = ad.getMediaExtraInfo().get("price");
                        if (price != null) {
                            ttAd.ecpm = (int) price;
                        }
                    }
                } else {
                    ttAd.ecpm = item.getPrice();
                }
                AdLogger.log("db0", "load succeed-->\tadId:" + item.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                // map the SDK interaction type to the ad type used by the filter
                int filterAdType = 2;
                if (ad != null) {
                    int interactionType = ad.getInteractionType();
                    if (interactionType != 2 && interactionType != 3) {
                        if (interactionType == 4) {
                            filterAdType = 1;
                        } else {
                            filterAdType = 0;
                        }
                    }
                } else {
                    filterAdType = 0;
                }
                // A filter drop sends the ad with data set but loaded false, with reason "filter
                // drop".
                if (isChanged(filterAdType, filterType)) {
                    ttAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, ttAd));
                    AdReporter.reportAdStage(ttAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "filter drop", "");
                } else {
                    ttAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, ttAd));
                    AdReporter.reportAdStage(ttAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "", "");
                }

            }

            // The cache callbacks do nothing; loaded state is set only in onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }
}
