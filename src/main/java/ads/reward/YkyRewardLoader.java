/*
 * Loads one Klevin reward video per doLoad call and feeds its callbacks into the shared ad flow.
 * initAd starts the Klevin SDK with the app id stored for "yky" in AdSettings. doLoad checks that
 * the SDK is initialised, builds a one-ad request from the slot id and calls RewardAd.load. The
 * fill result (message 3 to the handler with the KlevinRewardAd wrapper, plus an ad_fill report)
 * is sent from onVideoPrepared or onAdLoadError, not from onAdLoaded. Show-time callbacks set on
 * the prepared ad go to bidInfo and AdReporter.
 */
package ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

import java.util.Objects;

import org.json.JSONObject;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import rewardads.KlevinRewardAd;

public class YkyRewardLoader extends AbstractAdLoader {

    public YkyRewardLoader(Context context, String posId, JSONObject params, Handler handler) {
        super(context, posId, params, handler);
    }

    @Override
    public void initAd() {
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get(getSource());
        // Throws NullPointerException when AdSettings holds no "yky" entry.
        Objects.requireNonNull(pair);
        String appId = pair.first;
        AdSdkInitializer.getInstance().initKlevin(context, appId);
    }

    @Override
    public void doLoad(@NonNull AdItem adPosition, boolean isBidding, boolean isBiddingMode, AdConfig adPlacement) {
        KlevinRewardAd adWrapper = new KlevinRewardAd(adPosition, slotId, requestId, isBidding, params, startTime, isBiddingMode, adPlacement);

        if (adPlacement.isCollectionEnable()) {
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_request), "", "");
        }

        // When the SDK is not initialised the request fails immediately with message 3, loaded
        // false and a "2007|" fill report, and no SDK request is made.
        if (!AdSdkInitializer.getInstance().isKlevinInitialized()) {
            adWrapper.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adWrapper));
            String error = AppContext2.getContext().getString(ResIds.StringRes2.yky_not_init);
            AdLogger.log("YkyRewardLoader", "error message -->" + error);
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "2007|" + error, "");
            return;
        }

        RewardAdRequest.Builder builder = new RewardAdRequest.Builder();
        // Long.parseLong throws NumberFormatException for an ad id that is not a decimal integer,
        // e.g. "abc". The catch turns that into the same failed-fill path as the init check, with
        // the exception message after "2007|".
        try {
            builder.autoMute(false)
                    .setRewardTime(30)
                    .setPosId(Long.parseLong(adPosition.getAdId()))
                    .setAdCount(1);
        } catch (Exception exception) {
            adWrapper.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adWrapper));
            AdLogger.log("YkyRewardLoader", "error message -->" + exception.getMessage());
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "2007|" + exception.getMessage(), "");
            return;
        }

        RewardAd.load(builder.build(), new RewardAd.RewardAdLoadListener() {
            @Override
            public void onAdLoaded(Object o) {
                RewardAd ad = (RewardAd) o;
                AdLogger.log("YkyRewardLoader", "load onAdLoaded-->" + "\tadId:" + adPosition.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
            }

            @Override
            public void onVideoPrepared(RewardAd ad) {
                AdLogger.log("YkyRewardLoader", "load onVideoPrepared-->" + "\tadId:" + adPosition.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                // The show listener is attached before the fill result is posted, so it is already
                // in place when the handler receives the ad.
                ad.setListener(new RewardAd.RewardAdListener() {
                    @Override
                    public void onAdShow() {
                        // Exposure path: bidInfo is notified and the wrapper is uploaded through
                        // AdManager's loader before the exposure stage is reported.
                        adWrapper.bidInfo.onAdClicked(adWrapper);
                        AdManager.getInstance().adLoader.uploadAdInfo(adWrapper);
                        AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), "", "");
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        adWrapper.loaded = false;
                        // A show error is forwarded and reported only when bidInfo is set; loaded
                        // is cleared either way.
                        if (adWrapper.bidInfo != null) {
                            adWrapper.bidInfo.onAdError(adWrapper, code + "|" + message);
                            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), code + "|" + message, "");
                        }
                    }

                    @Override
                    public void onReward() {
                        adWrapper.bidInfo.onAdToggled(adWrapper, true);
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and close both send the opened report; skip then calls
                        // onAdFinished, while close calls onAdShown.
                        AdReporter.reportAdOpened(adWrapper);
                        adWrapper.bidInfo.onAdFinished(adWrapper);
                    }

                    @Override
                    public void onAdClick() {
                        adWrapper.bidInfo.onAdClosed(adWrapper);
                        AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_click), "", "");
                    }

                    @Override
                    public void onAdClosed() {
                        AdReporter.reportAdOpened(adWrapper);
                        adWrapper.bidInfo.onAdShown(adWrapper);
                    }

                    @Override
                    public void onVideoComplete() {
                        adWrapper.bidInfo.onAdLoaded(adWrapper);
                    }
                });
                adWrapper.ecpm = adPosition.getPrice();
                adWrapper.data = ad;
                // The configured slot price has become ecpm; a true isChanged result now drops the
                // ad with loaded false and a "filter drop" report, otherwise it is posted with
                // loaded true.
                if (isChanged(0, adPlacement.getFilterType())) {
                    adWrapper.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adWrapper));
                    AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "filter drop", "");
                } else {
                    adWrapper.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, adWrapper));
                    AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "", "");
                }
            }

            @Override
            public void onAdLoadError(int code, String message) {
                // Load errors post message 3 with loaded false and report the code and message
                // joined by "|".
                AdLogger.log("YkyRewardLoader", "load error-->" + "code:" + code + "\t" + "message:" + message + "\tadId:" + adPosition.getAdId());
                adWrapper.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adWrapper));
                AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), code + "|" + message, "");
            }
        });
    }

    @Override
    public String getSource() {
        return "yky";
    }
}
