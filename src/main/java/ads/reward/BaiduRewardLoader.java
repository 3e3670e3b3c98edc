/*
 * Loads one Baidu reward video per doLoad call and feeds the SDK's callbacks into the shared ad
 * flow. initAd starts the SDK with the Baidu app id from AdSettings. doLoad wraps the slot in a
 * BaiduRewardAd, creates the RewardVideoAd with an anonymous listener and calls load. Load
 * outcomes set adWrapper.loaded, post message 3 with the wrapper to the handler and report an
 * ad_fill stage, while show-time callbacks go to adWrapper.bidInfo and AdReporter.
 */
package ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RewardVideoAd;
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
import rewardads.BaiduRewardAd;

public class BaiduRewardLoader extends AbstractAdLoader {

    public RewardVideoAd ad;
    /**
     * Starts true and only onAdLoaded clears it; onVideoDownloadFailed reads it to tell a failure
     * before fill from one after.
     */
    public boolean loading = true;

    public BaiduRewardLoader(Context context, String posId, JSONObject params, Handler handler) {
        super(context, posId, params, handler);
    }

    @Override
    public void initAd() {
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get(getSource());
        // Throws NullPointerException when AdSettings has no platform entry for "baidu", so
        // initBaidu is not reached without an app id.
        Objects.requireNonNull(pair);
        String appId = pair.first;
        AdSdkInitializer.getInstance().initBaidu(context, appId);
    }

    @Override
    public void doLoad(@NonNull AdItem adPosition, boolean isBidding, boolean isBiddingMode, AdConfig adPlacement) {
        BaiduRewardAd adWrapper = new BaiduRewardAd(adPosition, slotId, requestId, isBidding, params, startTime, isBiddingMode, adPlacement);

        // The request stage is reported only when the placement enables collection; the fill and
        // exposure stages below are reported regardless.
        if (adPlacement.isCollectionEnable()) {
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_request), "", "");
        }
        ad = new RewardVideoAd(context, adPosition.getAdId(), new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                adWrapper.bidInfo.onAdClicked(adWrapper);
                AdManager.getInstance().adLoader.uploadAdInfo(adWrapper);
                AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), "", "");
            }

            @Override
            public void onAdSkip(float v) {
                adWrapper.bidInfo.onAdFinished(adWrapper);
            }

            @Override
            public void onAdClick() {
                adWrapper.bidInfo.onAdClosed(adWrapper);
                AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_click), "", "");
            }

            @Override
            public void onAdClose(float v) {
                AdReporter.reportAdOpened(adWrapper);
                adWrapper.bidInfo.onAdShown(adWrapper);
            }

            @Override
            public void onAdFailed(String message) {
                AdLogger.error("BdRewardLoader", "load error-->" + "\tmessage:" + message + "\tadId:" + adPosition.getAdId());
                adWrapper.loaded = false;
                // Message 3 with loaded false tells the handler this request produced no ad; the
                // fill report carries "-1|" followed by the SDK message.
                handler.sendMessage(handler.obtainMessage(3, adWrapper));
                AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "-1|" + message, "");
            }

            @Override
            public void onAdLoaded() {
                AdLogger.info("BdRewardLoader", "load succeed-->" + "\tadId:" + adPosition.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                loading = false;
                adWrapper.data = ad;
                // The configured price is the default; in bidding mode the SDK's ECPM level
                // replaces it when it parses as a float, e.g. "12.5" gives 12.5f, while a
                // non-numeric value is logged and the price stays.
                float ecpm = adPosition.getPrice();
                if (isBiddingMode) {
                    try {
                        ecpm = Float.parseFloat(ad.getECPMLevel());
                    } catch (Exception exception) {
                        AdLogger.log("BdRewardLoader", "baidu ecpm error not num:" + ad.getECPMLevel());
                    }
                }
                adWrapper.ecpm = ecpm;

                // A true result from the inherited isChanged check drops an ad that did load: it
                // is still posted as message 3, but with loaded false and a "filter drop" fill
                // report.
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
            public void playCompletion() {

            }

            @Override
            public void onRewardVerify(boolean b) {
                adWrapper.bidInfo.onAdToggled(adWrapper, true);
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.log("BdRewardLoader", "onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.log("BdRewardLoader", "onVideoDownloadFailed");
                adWrapper.loaded = false;
                // Before onAdLoaded, the failure becomes the request's fill result so the handler
                // still hears back; after it, the failure goes to bidInfo as a show error and is
                // skipped when bidInfo is null.
                if (loading) {
                    handler.sendMessage(handler.obtainMessage(3, adWrapper));
                    AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "onVideoDownloadFailed", "");
                } else if (adWrapper.bidInfo != null) {
                    adWrapper.bidInfo.onAdError(adWrapper, "onVideoDownloadFailed");
                    AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), "onVideoDownloadFailed", "");
                }
            }
        });
        // Starts the request; the outcome arrives later through the listener above, not as a
        // return value.
        ad.load();
    }

    @Override
    public String getSource() {
        return "baidu";
    }
}
