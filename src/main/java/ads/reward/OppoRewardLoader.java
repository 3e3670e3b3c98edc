/*
 * Loads one Heytap reward video per doLoad call and feeds its callbacks into the shared ad flow.
 * initAd starts the Heytap SDK only when it is not yet initialised, using the app id stored for
 * "oppo" in AdSettings. doLoad refuses to load while the SDK is still uninitialised. Each load
 * ends by posting message 3 with the HeytapRewardAd wrapper to the handler, plus an ad_fill
 * report. After that, play, click, reward and close callbacks are forwarded to the wrapper's
 * bidInfo and AdReporter.
 */
package ads.reward;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import java.util.Objects;

import org.json.JSONObject;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import rewardads.HeytapRewardAd;

public class OppoRewardLoader extends AbstractAdLoader {

    public static final int DEFAULT_INDEX = 0;
    public RewardVideoAd ad;

    public OppoRewardLoader(Context context, String posId, JSONObject params, Handler handler) {
        super(context, posId, params, handler);
    }

    @Override
    public void initAd() {
        if (!AdSdkInitializer.getInstance().isHeytapInitialized()) {
            Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get(getSource());
            // A missing "oppo" platform entry throws NullPointerException here instead of reaching
            // initHeytap.
            Objects.requireNonNull(pair);
            String appId = pair.first;
            AdSdkInitializer.getInstance().initHeytap(context.getApplicationContext(), appId);
        }
    }

    @Override
    public void doLoad(@NonNull AdItem adPosition, boolean isBidding, boolean isBiddingMode, AdConfig adPlacement) {
        HeytapRewardAd adWrapper = new HeytapRewardAd(adPosition, slotId, requestId, isBidding, params, startTime, isBiddingMode, adPlacement);

        if (adPlacement.isCollectionEnable()) {
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_request), "", "");
        }

        // Checked again at load time; when the SDK is not initialised the request fails at once
        // with message 3, loaded false and a "2007|" fill report, and no SDK ad is created.
        if (!AdSdkInitializer.getInstance().isHeytapInitialized()) {
            adWrapper.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adWrapper));
            String error = AppContext2.getContext().getString(ResIds.StringRes2.oppo_not_init);
            AdLogger.error("jd66", "error message -->" + error);
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "2007|" + error, "");
            return;
        }

        // Built with the builder's defaults; no request options are set.
        RewardVideoAdParams adParam = new RewardVideoAdParams.Builder()

                .build();
        ad = new RewardVideoAd(context, adPosition.getAdId(), new IRewardVideoAdListener() {
            @Override
            public void onAdFailed(int code, String message) {
                adWrapper.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, adWrapper));
                // The failure report joins the SDK code and message with "|", e.g. code 1 and "no
                // fill" give "1|no fill".
                AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), code + "|" + message, "");
            }

            @Override
            public void onAdSuccess() {
                adWrapper.ecpm = adPosition.getPrice();
                adWrapper.data = ad;
                // The configured slot price becomes ecpm, and no SDK price is read. A true
                // isChanged result turns the successful load into a drop: loaded false, message 3
                // and a "filter drop" report.
                if (isChanged(0, adPlacement.getFilterType())) {
                    adWrapper.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, adWrapper));
                    AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "filter drop", "");
                } else {
                    adWrapper.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, adWrapper));
                    AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "", "");
                }
                AdLogger.info("jd66", "vivo splash onAdReady");
            }

            @Override
            public void onReward(Object... objects) {
                adWrapper.bidInfo.onAdToggled(adWrapper, true);
            }

            // The string-only failure overload is left empty; only the code-and-message overload
            // above posts a fill result.
            @Override
            public void onAdFailed(String message) {

            }

            @Override
            public void onAdClick(long p0) {
                // The click stage is reported even when bidInfo is null.
                if (adWrapper.bidInfo != null) {
                    adWrapper.bidInfo.onAdClosed(adWrapper);
                }
                AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_click), "", "");
            }

            @Override
            public void onVideoPlayStart() {
                // Play start is handled as the exposure: bidInfo is notified, the wrapper is
                // uploaded through AdManager's loader, and then the exposure stage is reported.
                adWrapper.bidInfo.onAdClicked(adWrapper);
                AdManager.getInstance().adLoader.uploadAdInfo(adWrapper);
                AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), "", "");
            }

            @Override
            public void onVideoPlayComplete() {
                if (adWrapper.bidInfo != null) {
                    adWrapper.bidInfo.onAdLoaded(adWrapper);
                }
            }

            @Override
            public void onVideoPlayError(String message) {

            }

            @Override
            public void onVideoPlayClose(long p0) {
                // On close the opened report is sent first, and onAdShown is called only when
                // bidInfo is set.
                AdReporter.reportAdOpened(adWrapper);
                if (adWrapper.bidInfo != null) {
                    adWrapper.bidInfo.onAdShown(adWrapper);
                }
            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {

            }
        });
        ad.loadAd(adParam);
    }

    @Override
    public String getSource() {
        return "oppo";
    }

}
