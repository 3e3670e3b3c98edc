/*
 * Loads one rewarded video for a configured slot through the Wind SDK and then follows that ad
 * through play, click and close. initAd reads the app id and key from the "sigmob" platform pair
 * and starts the SDK. doLoad checks that the SDK is initialized and that the loader's context is
 * an Activity, because WindRewardedVideoAd is built from one. Load results go to the shared
 * handler as a WindRewardAd with message what 3, plus a fill stage report. Later playback
 * callbacks act on the same entity through its bidInfo and report expose and click stages. The
 * listener is attached before loadAd is called.
 */
package ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.Objects;

import org.json.JSONObject;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import rewardads.WindRewardAd;

public class SigmobRewardLoader extends AbstractAdLoader {
    @Override
    public void initAd() {
        // Both halves of the pair are used, first as the app id and second as the app key. A
        // missing "sigmob" entry throws NullPointerException.
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("sigmob");
        Objects.requireNonNull(pair);
        String windAppId = pair.first;
        String windAppKey = pair.second;
        AdSdkInitializer.getInstance().initWind(context, windAppId, windAppKey);
    }

    /**
     * Two checks come before the request: SDK initialization, which fails with code 2007, and an
     * Activity context, which fails with code 2011. Either failure sends loaded false and returns
     * before any SDK object is created.
     */
    @Override
    public void doLoad(@NonNull AdItem adModelItem, boolean isCache, boolean useBidding, AdConfig globalConfig) {
        WindRewardAd rewardEntity = new WindRewardAd(adModelItem, slotId, requestId, isCache, params, startTime, useBidding, globalConfig);
        if (globalConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }
        if (!AdSdkInitializer.getInstance().isWindInitialized()) {
            rewardEntity.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, rewardEntity));
            String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.sigmob_not_initialized);
            AdLogger.error("SigMobRewardLoader", "error message -->" + errorMessage);
            AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2007" + '|' + errorMessage, "");
            return;
        }
        // The cast to Activity in the next step depends on this check, so an application or
        // service context is turned away here.
        if (!(context instanceof Activity)) {
            rewardEntity.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, rewardEntity));
            String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.context_not_activity);
            AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "2011" + '|' + errorMessage, "");
            return;
        }
        WindRewardedVideoAd windRewardedVideoAd = new WindRewardedVideoAd((Activity) context, new WindRewardAdRequest(adModelItem.getAdId(), null, null));
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                AdLogger.debug("SigMobRewardLoader", "load succeed-->\tadId:" + adModelItem.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                // No price is read from the SDK. ecpm is always the configured price, and
                // useBidding only reaches the entity constructor.
                rewardEntity.ecpm = adModelItem.getPrice();
                rewardEntity.data = windRewardedVideoAd;
                // The filter is checked with type 0, the value the Ks loader gives an unrecognized
                // interaction type. A drop sends loaded false and is reported as "filter drop".
                if (isChanged(0, globalConfig.getFilterType())) {
                    rewardEntity.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, rewardEntity));
                    AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
                } else {
                    rewardEntity.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, rewardEntity));
                    AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
                }
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
            }

            @Override
            public void onVideoAdLoadError(final WindAdError error, String placementId) {
                AdLogger.error("SigMobRewardLoader", "onVideoAdLoadError ");
                // The error is flattened to "code|message" for the fill report.
                String errorMessage = error.getErrorCode() + "|" + error.getMessage();
                rewardEntity.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, rewardEntity));
                AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorMessage, "");
            }

            @Override
            public void onVideoAdPlayError(final WindAdError error, String placementId) {
                AdLogger.error("SigMobRewardLoader", "onVideoAdPlayError");
                String errorMessage = error.getErrorCode() + "|" + error.getMessage();
                // A play error marks the entity as not loaded but sends nothing to the handler. It
                // is passed to bidInfo and reported at the expose stage only when bidInfo is set.
                rewardEntity.loaded = false;
                if (rewardEntity.bidInfo != null) {
                    rewardEntity.bidInfo.onAdError(rewardEntity, errorMessage);
                    AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_expose), errorMessage, "");
                }
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                AdLogger.debug("SigMobRewardLoader", "sigmob onADExpose ");
                rewardEntity.bidInfo.onAdClicked(rewardEntity);
                AdManager.getInstance().adLoader.uploadAdInfo(rewardEntity);
                // Playback start is what counts as exposure in the reports, and the expose stage
                // is recorded after the upload.
                AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_expose), "", "");
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                AdLogger.debug("SigMobRewardLoader", "onVideoAdPlayEnd");
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                AdLogger.debug("SigMobRewardLoader", "onVideoAdClicked");
                rewardEntity.bidInfo.onAdClosed(rewardEntity);
                AdReporter.reportAdStage(rewardEntity, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                // reportAdOpened runs on every close, before the completion check. onAdToggled
                // receives true only when the reward info says the video was completed.
                AdReporter.reportAdOpened(rewardEntity);
                if (windRewardInfo.isComplete()) {
                    AdLogger.debug("SigMobRewardLoader", "onVerify");
                    rewardEntity.bidInfo.onAdToggled(rewardEntity, true);
                }
                AdLogger.debug("SigMobRewardLoader", "onVideoAdClosed");
                rewardEntity.bidInfo.onAdShown(rewardEntity);
            }
        });
        windRewardedVideoAd.loadAd();
    }

    @Override
    public String getSource() {
        // Matches the "sigmob" platform key read in initAd.
        return "sigmob";
    }

    /**
     * All four arguments go to AbstractAdLoader. The context must be an Activity for doLoad to get
     * past its check.
     */
    public SigmobRewardLoader(Context context, String posId, JSONObject params, Handler handler) {
        super(context, posId, params, handler);
    }
}
