/*
 * Loads one reward video ad for a configured slot through KsAdSDK and hands the result to the
 * shared handler as a KuaiShouRewardAd. initAd must run first: it reads the app id from the "ks"
 * platform entry and starts SDK initialization, and doLoad checks that initialization before it
 * requests anything. Each exit from doLoad sets loaded on the entity, sends it with message what 3
 * and records a fill stage through AdReporter. This applies to every early failure and every SDK
 * callback except the empty onRewardVideoResult. Fields not declared here, such as slotId,
 * requestId, params, startTime and handler, are inherited from AbstractAdLoader.
 */
package ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import rewardads.KuaiShouRewardAd;
import util.ListUtils;

public class KsRewardLoader extends AbstractAdLoader {
    @Override
    public void initAd() {
        // Only the first half of the "ks" pair is used, as the app id. requireNonNull throws
        // NullPointerException when no "ks" platform is configured, so initAd fails rather than
        // initializing with a null id.
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("ks");
        Objects.requireNonNull(pair);
        String appId = pair.first;
        AdSdkInitializer.getInstance().initKuaishou(context, appId);
    }

    /**
     * Three preconditions are checked in order before the request: SDK initialized, ad id parsable
     * as a long, load manager present. Each failure reports fill with a "2007|" prefix and returns
     * without calling the SDK. On the request path doLoad returns at once, and the result arrives
     * later through the listener.
     */
    @Override
    public void doLoad(@NonNull AdItem adModelItem, boolean isCache, boolean useBidding, AdConfig globalConfig) {
        final KuaiShouRewardAd rewardEntity = new KuaiShouRewardAd(adModelItem, slotId, requestId, isCache, params, startTime, useBidding, globalConfig);
        if (globalConfig.isCollectionEnable()) {
            // The request stage is reported only when collection is enabled. The fill stages below
            // are reported unconditionally.
            AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }
        if (!AdSdkInitializer.getInstance().isKsInitialized()) {
            rewardEntity.loaded = false;
            // The failed entity reaches the handler before the stage report is written.
            handler.sendMessage(handler.obtainMessage(3, rewardEntity));
            String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.ks_not_initialized);
            AdLogger.info("KsRewardLoader", "error message -->" + errorMessage);
            AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007" + '|' + errorMessage, "");
            return;
        }
        KsScene scene;
        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric id such as
            // "abc". The catch turns that, or any builder exception, into a failed result whose
            // report carries the exception message.
            scene = new KsScene.Builder(Long.parseLong(adModelItem.getAdId())).build();
        } catch (Exception exception) {
            rewardEntity.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, rewardEntity));
            AdLogger.info("KsRewardLoader", "error message -->" + exception.getMessage());
            AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007" + '|' + exception.getMessage(), "");
            return;
        }
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // A null manager becomes a failed result with a fixed message instead of a
        // NullPointerException at the load call.
        if (loadManager == null) {
            rewardEntity.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, rewardEntity));
            AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007|load manager is null", "");
            return;
        }
        loadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdLogger.info("KsRewardLoader", "load error-->code:" + code + "\tmessage:" + msg + "\tadId:" + adModelItem.getAdId());
                rewardEntity.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, rewardEntity));
                // The SDK's own code and message are joined as "code|msg"; for example, code 5
                // with msg "x" gives "5|x".
                AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), code + "|" + msg, "");
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> adList) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                // Only the first ad of a non-empty list is used, and any further ads are ignored.
                if (ListUtils.isNotEmpty(adList)) {
                    AdLogger.info("KsRewardLoader", "load succeed-->\tadId:" + adModelItem.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                    KsRewardVideoAd ad = adList.get(0);
                    // With bidding and a non-null ad, the SDK's eCPM is used; otherwise the
                    // configured price.
                    if (useBidding && ad != null) {
                        rewardEntity.ecpm = ad.getECPM();
                    } else {
                        rewardEntity.ecpm = adModelItem.getPrice();
                    }
                    rewardEntity.data = ad;
                    // interaction type 1 maps to 1, type 2 to 2, anything else to 0
                    int type = 0;
                    if (ad != null) {
                        int interactionType = ad.getInteractionType();
                        if (interactionType == 1) {
                            type = 1;
                        } else if (interactionType == 2) {
                            type = 2;
                        }
                    }
                    // isChanged, from AbstractAdLoader, judges the mapped type against the
                    // configured filter type. A dropped ad still keeps ecpm and data on the entity
                    // but is sent with loaded false and reported as "filter drop".
                    if (isChanged(type, globalConfig.getFilterType())) {
                        rewardEntity.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, rewardEntity));
                        AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
                    } else {
                        rewardEntity.loaded = true;
                        handler.sendMessage(handler.obtainMessage(3, rewardEntity));
                        AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
                    }
                } else {
                    // An empty list is reported with the ad_list_empty text rather than an SDK
                    // code.
                    String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.ad_list_empty);
                    AdLogger.info("KsRewardLoader", "load error-->" + "\tmessage:" + errorMessage + "\tadId:" + adModelItem.getAdId());
                    rewardEntity.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, rewardEntity));
                    AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorMessage, "");
                }
            }
        });
    }

    @Override
    public String getSource() {
        // Matches the "ks" platform key read in initAd.
        return "ks";
    }

    /**
     * All four arguments go to AbstractAdLoader; this class keeps no state of its own.
     */
    public KsRewardLoader(Context context, String posId, JSONObject params, Handler handler) {
        super(context, posId, params, handler);
    }
}
