/*
 * Receives the Mintegral reward video callbacks for one load and turns them into the shared ad
 * flow, using the owning MintegralRewardLoader's handler, startTime and isChanged check. Load
 * success (i) stores the video handler on the wrapper, posts message 3 and reports ad_fill. The
 * show-time callbacks a, b, e and f forward to adWrapper.bidInfo and AdReporter, h handles
 * download failures, and c, d and g do nothing.
 */
package ads.reward;

import android.os.Handler;
import android.os.SystemClock;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import rewardads.MintegralRewardAd;

/**
 * Load and show listener for one Mintegral reward video. It keeps its own fill flag so that
 * download failures can be routed by phase.
 */
public class MtgRewardListener implements RewardVideoListener {
    public final MBRewardVideoHandler videoHandler;
    public final MintegralRewardLoader loader;
    public final AdItem slot;
    public final MintegralRewardAd adWrapper;
    public final AdConfig config;
    /**
     * Written only in i and read only in h.
     */
    private boolean filled;

    public MtgRewardListener(MintegralRewardLoader loader, AdItem slot,
                             MintegralRewardAd adWrapper, MBRewardVideoHandler videoHandler, AdConfig config) {
        this.loader = loader;
        this.slot = slot;
        this.adWrapper = adWrapper;
        this.videoHandler = videoHandler;
        this.config = config;
    }

    @Override
    public void i(MBridgeIds mBridgeIds) {
        AdLogger.info("kbb", "load succeed-->" + "\tadId:" + slot.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - loader.startTime));
        // Setting filled here makes h treat any later download failure as an exposure error
        // rather than posting a second fill result.
        filled = true;
        // The loader's enabled flag is cleared on every fill, including one that the filter check
        // then drops.
        loader.enabled = false;
        adWrapper.data = videoHandler;
        // Mintegral fills take the configured slot price as ecpm; no SDK bid value is read here.
        float ecpm = slot.getPrice();
        adWrapper.ecpm = ecpm;
        // A true isChanged result still posts message 3, but with loaded false and a "filter drop"
        // report, so i sends the handler one fill result either way.
        if (loader.isChanged(0, config.getFilterType())) {
            adWrapper.loaded = false;
            loader.handler.sendMessage(loader.handler.obtainMessage(3, adWrapper));
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "filter drop", "");
        } else {
            adWrapper.loaded = true;
            loader.handler.sendMessage(loader.handler.obtainMessage(3, adWrapper));
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "", "");
        }
    }

    @Override
    public void c(MBridgeIds mBridgeIds) {

    }

    @Override
    public void a(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        AdReporter.reportAdOpened(adWrapper);
        AdLogger.log("MTG", "是否发奖:" + rewardInfo.isCompleteView());
        // The reward toggle is sent only for a complete view, but the opened report and onAdShown
        // follow on every call of this callback.
        if (rewardInfo.isCompleteView()) {
            adWrapper.bidInfo.onAdToggled(adWrapper, true);
        }

        adWrapper.bidInfo.onAdShown(adWrapper);
    }

    @Override
    public void e(MBridgeIds mBridgeIds, String message) {
        // Show-time error: bidInfo is told first, then the wrapper is marked not loaded and an
        // exposure-stage failure is reported with the SDK message.
        adWrapper.bidInfo.onAdError(adWrapper, message);

        adWrapper.loaded = false;
        AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), message, "");
    }

    @Override
    public void b(MBridgeIds mBridgeIds) {
        adWrapper.bidInfo.onAdClicked(adWrapper);
        // Besides notifying bidInfo, the wrapper is uploaded through AdManager's shared loader
        // before the exposure stage is reported.
        AdManager.getInstance().adLoader.uploadAdInfo(adWrapper);
        AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), "", "");
    }

    @Override
    public void f(MBridgeIds mBridgeIds) {
        adWrapper.bidInfo.onAdClosed(adWrapper);
        AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_click), "", "");
    }

    @Override
    public void d(MBridgeIds mBridgeIds) {

    }

    @Override
    public void h(MBridgeIds mBridgeIds, String s) {
        AdLogger.log("kbb", "onVideoDownloadFailed");
        adWrapper.loaded = false;
        // While filled is still false, i has not run, so this posts a fill failure. Afterwards it
        // goes to bidInfo, and is skipped when bidInfo is null.
        if (!filled) {
            loader.handler.sendMessage(loader.handler.obtainMessage(3, adWrapper));
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "onVideoDownloadFailed", "");
        } else if (adWrapper.bidInfo != null) {
            adWrapper.bidInfo.onAdError(adWrapper, "onVideoDownloadFailed");
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), "onVideoDownloadFailed", "");
        }
    }

    @Override
    public void g(MBridgeIds mBridgeIds) {

    }
}
