/*
 * Loads one Kuaishou full-screen video ad for an ad position and reports the outcome through the
 * shared handler and AdReporter. initAd starts the Kuaishou SDK with the app id configured under
 * "ks". doLoad wraps the request in a KsFullScreenAdData, builds a KsScene from the numeric ad id
 * and asks the SDK's load manager for ads. Every outcome sets loaded on that data object, sends
 * message 3 carrying it to the handler and reports a load stage; this holds whether the SDK is not
 * ready, the id is bad, the SDK errors, nothing is returned, the filter drops the ad or the ad is
 * delivered. On success the first ad gets a listener that relays playback events to data.extraInfo
 * and the reporter.
 */
package ad.fullscreen;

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
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;

import app.ads3.AbstractAdLoader;
import interstitialad.KsFullScreenAdData;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 快手全屏视频广告
 */
public class KuaishouFullScreenLoader extends AbstractAdLoader {

    /**
     * Only forwards to AbstractAdLoader; doLoad later reads context, handler, slotId, requestId,
     * params and startTime, none declared here, so they come from that base class.
     */
    public KuaishouFullScreenLoader(Context context, String adPosId, JSONObject jsonObject, Handler handler) {
        super(context, adPosId, jsonObject, handler);
    }

    @Override
    public void initAd() {
        // requireNonNull throws a NullPointerException when the platform map has no "ks" entry, so
        // initAd fails instead of starting the SDK without an app id; only pair.first, the app id,
        // is used.
        Pair<String, String> pair = Objects.requireNonNull(AdSettings.getInstance().getPlatforms().get("ks"));
        String appId = pair.first;
        AdSdkInitializer.getInstance().initKuaishou(context, appId);
    }

    @Override
    public void doLoad(@NonNull AdItem adPosItem, boolean init, boolean isBidding, AdConfig adConfig) {
        // One data object per request carries slot, request id, timing and bidding flag, and every
        // later handler message, report and playback callback refers to this same instance.
        KsFullScreenAdData data = new KsFullScreenAdData(adPosItem, slotId, requestId, init, params, startTime, isBidding, adConfig);
        // The request stage is reported only when collection is enabled, whereas the load stages
        // below are reported in every case.
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }
        // Nothing waits for a late SDK start here: if Kuaishou is not initialised the request
        // fails at once with the init error text.
        if (!AdSdkInitializer.getInstance().isKsInitialized()) {
            ad.AdItem item = data;
            item.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, data));
            String errMsg = AppContext2.getContext().getString(ResIds.StringRes2.error_ks_init);
            AdLogger.error("KsFullScreenLoader", "error message -->" + errMsg);
            AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), "2007|" + errMsg, "");
            return;
        }

        KsScene scene;
        try {
            // The ad id must parse as a long; a value such as "abc" throws NumberFormatException,
            // which the catch turns into the same failure path with the exception message as error
            // text.
            scene = new KsScene.Builder(Long.parseLong(adPosItem.getAdId()))
                    .build();
        } catch (Exception e) {
            ad.AdItem item = data;
            item.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, data));
            AdLogger.exception("KsFullScreenLoader", "error message -->" + e.getMessage());
            AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), "2007|" + e.getMessage(), "");
            return;
        }


        // The load is asynchronous; doLoad returns after this call and the outcome arrives through
        // the listener below.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene,
                new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        AdLogger.error("KsFullScreenLoader", "load error-->code:" + errorCode + "\tmessage:" + msg + "\tadId:" + adPosItem.getAdId());
                        ad.AdItem item = data;
                        item.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, data));
                        AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), errorCode + "|" + msg, "");
                    }

                    // Left empty; delivery happens only in onFullScreenVideoAdLoad.
                    @Override
                    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        // A null or empty list counts as no fill and takes the else branch with
                        // the no-ad error text.
                        if (list != null && list.size() > 0) {
                            AdLogger.info("KsFullScreenLoader", "load succeed-->" + "\tadId:" + adPosItem.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                            // Only the first ad is used even if the SDK returns several.
                            KsFullScreenVideoAd ad = list.get(0);
                            // The listener is bound to this request's data, so each playback event
                            // updates and reports that same object.
                            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    data.extraInfo.onAdClosed(data);
                                    AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
                                }

                                @Override
                                public void onPageDismiss() {
                                    // 弹窗关闭监听
                                    AdReporter.reportAdOpened(data);
                                    data.extraInfo.onAdShown(data);
                                }

                                @Override
                                public void onSkippedVideo() {
                                    AdReporter.reportAdOpened(data);
                                    data.extraInfo.onAdFinished(data);
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    data.extraInfo.onAdLoaded(data);
                                    data.extraInfo.onAdToggled(data, true);
                                }

                                // A playback error clears loaded on data that was already
                                // delivered, and is reported under the exposure stage with
                                // code|extra as error text, for example "5|2".
                                @Override
                                public void onVideoPlayError(int errorCode, int extraCode) {
                                    data.loaded = false;
                                    data.extraInfo.onAdError(data, errorCode + "|" + extraCode);
                                    AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), errorCode + "|" + extraCode, "");
                                }

                                // Start of playback is where the ad info is uploaded through
                                // AdManager's loader and the exposure stage is reported.
                                @Override
                                public void onVideoPlayStart() {
                                    data.extraInfo.onAdClicked(data);
                                    AdManager.getInstance().adLoader.uploadAdInfo(data);
                                    AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "");
                                }

                            });
                            data.data = ad;

                            // 将 SDK 的交互类型映射为过滤用的类型
                            int type = 0;
                            // Interaction type 1 stays 1, 2 stays 2, and every other value, for
                            // example 3, becomes 0 before filtering.
                            switch (ad.getInteractionType()) {
                                case 1:
                                    type = 1;
                                    break;
                                case 2:
                                    type = 2;
                                    break;
                                default:
                                    break;
                            }

                            // When isChanged reports true for the mapped type against the
                            // configured filter type, the ad is dropped with loaded false and
                            // "filter drop" as error text; otherwise loaded becomes true.
                            if (isChanged(type, adConfig.getFilterType())) {
                                ad.AdItem item = data;
                                item.loaded = false;
                                handler.sendMessage(handler.obtainMessage(3, data));
                                AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), "filter drop", "");
                            } else {
                                ad.AdItem item = data;
                                item.loaded = true;
                                handler.sendMessage(handler.obtainMessage(3, data));
                                AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), "", "");
                            }
                        } else {
                            String errMsg = AppContext2.getContext().getString(ResIds.StringRes2.error_no_ad);
                            AdLogger.error("KsFullScreenLoader", "load error-->" + "\tmessage:" + errMsg + "\tadId:" + adPosItem.getAdId());
                            ad.AdItem item = data;
                            item.loaded = false;
                            handler.sendMessage(handler.obtainMessage(3, data));
                            AdReporter.reportAdStage(data,  AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load), errMsg, "");
                        }
                    }

                });
    }

    /**
     * Matches the platform key "ks" that initAd uses to look up the app id.
     */
    @Override
    public String getSource() {
        return "ks";
    }
}
