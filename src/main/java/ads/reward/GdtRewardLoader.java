/*
 * Loads a GDT reward video for one ad item and reports each step through the shared handler and
 * AdReporter. initAd starts the SDK with the first value of the "gdt" platform pair. doLoad builds
 * a GdtRewardAd and fails at once when the SDK is not initialized or the ad id is already pending
 * in PreloadHelper; otherwise it marks the id pending and starts RewardVideoAD.loadAD. The
 * listener turns SDK callbacks into loaded or failed handler messages (what 3), bidInfo calls and
 * stage reports, and the close, error and filter-drop paths release the pending id.
 */
package ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.ads3.AbstractAdLoader;
import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.preload.PreloadHelper;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.CombineAdUtils;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import ad.report.AdReporter;
import rewardads.GdtRewardAd;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class GdtRewardLoader extends AbstractAdLoader {

    public GdtRewardLoader(Context context, String slotId, JSONObject params, Handler handler) {
        super(context, slotId, params, handler);
    }

    @Override
    public String getSource() {
        return "gdt";
    }

    @Override
    public void initAd() {
        // requireNonNull makes a missing "gdt" platform entry throw NullPointerException here;
        // only the first element of the pair is passed to initGdt.
        Pair<String, String> gdtKeys = Objects.requireNonNull(AdSettings.getInstance().getPlatforms().get("gdt"));
        String appKey = gdtKeys.first;
        AdSdkInitializer.getInstance().initGdt(context, appKey);
    }

    /**
     * Holds the ad from the latest doLoad on this loader. onADLoad reads the ECPM from this field
     * when the callback runs, not from a per-call copy.
     */
    public RewardVideoAD rewardVideoAd;

    // load errors are reported as load failures until the video has been cached
    public boolean reportErrors = true;
    /**
     * Filter ad type passed to isChanged for every GDT load; it is not derived from the loaded
     * ad's interaction type.
     */
    public static final int adType = 0;

    @Override
    public void doLoad(@NonNull AdItem item, boolean isPreload, boolean isBidding, AdConfig adConfig) {
        // One GdtRewardAd per call carries the request state, and every handler message and report
        // for this load refers to it.
        GdtRewardAd rewardAd = new GdtRewardAd(item, slotId, requestId, isPreload, params, startTime, isBidding, adConfig);
        // Only the request stage depends on collection being enabled; the load-stage and later
        // reports are sent regardless.
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.stageRequest), "", "");
        }
        // The failure goes to the handler before the report, with the "2007|" prefix. The id is
        // not yet in pendingKeys on this path, so nothing needs releasing.
        if (!AdSdkInitializer.getInstance().isGdtInitialized()) {
            rewardAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, rewardAd));
            String message = AppContext2.getContext().getString(ResIds.StringRes2.errorGdtNotInit);
            AdLogger.log("c5", "error message -->" + message);
            AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "2007|" + message, "");
            return;
        }
        // The contains check and the add run under one lock on the interned "c5" literal, so two
        // concurrent doLoad calls for the same ad id cannot both pass the check.
        synchronized ("c5") {
            PreloadHelper preloadHelper = PreloadHelper.InstanceHolder.instance;
            // A pending id fails this request with the "4000|" prefix instead of starting a second
            // SDK load for the same id.
            if (preloadHelper.pendingKeys.contains(item.getAdId())) {
                rewardAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, rewardAd));
                String message = AppContext2.getContext().getString(ResIds.StringRes2.errorAdLoading);
                AdLogger.log("c5", "error message -->" + message);
                AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "4000|" + message, "");
                return;
            }
            // Only onADClose, onError and a filter drop remove the id again. Until one of them
            // happens, every later doLoad for this id fails with "4000|".
            preloadHelper.pendingKeys.add(item.getAdId());
        }
        rewardVideoAd = new RewardVideoAD(context, item.getAdId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdLogger.log("c5", "load succeed-->\tadId:" + item.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                // Bidding requests take the ECPM the SDK reports; other requests use the price
                // configured on the item.
                if (isBidding) {
                    rewardAd.ecpm = rewardVideoAd.getECPM();
                } else {
                    rewardAd.ecpm = item.getPrice();
                }
                // data is set before the filter check, so a filter-dropped ad still carries the
                // SDK object in its handler message.
                rewardAd.data = rewardVideoAd;
                // isChanged compares adType 0 with the config's filter type. A true result reports
                // the ad unloaded with reason "filter drop" and releases the id so later loads of
                // it are not blocked.
                if (isChanged(adType, adConfig.getFilterType())) {
                    rewardAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, rewardAd));
                    AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "filter drop", "");
                    PreloadHelper.InstanceHolder.instance.pendingKeys.remove(item.getAdId());
                } else {
                    // A successful load keeps the id in pendingKeys.
                    rewardAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, rewardAd));
                    AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "", "");
                }
            }

            @Override
            public void onVideoCached() {
                AdLogger.log("c5", "gdt onVideoCached ");
                // From here on, onError sends no handler message. Nothing in this class sets the
                // flag back to true, so it stays false for later loads made through this loader
                // instance.
                reportErrors = false;
            }

            @Override
            public void onADShow() {
                AdLogger.log("c5", "gdt onADShow ");
            }

            @Override
            public void onADExpose() {
                AdLogger.log("c5", "gdt onADExpose ");
                // Exposure goes to bidInfo.onAdClicked, uploadAdInfo and an exposure report only
                // when bid info is set. Without it, a stage named "exception" is reported with the
                // ad's hashCode.
                if (rewardAd.bidInfo != null) {
                    rewardAd.bidInfo.onAdClicked(rewardAd);
                    AdManager.getInstance().adLoader.uploadAdInfo(rewardAd);
                    AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.stageExposure), "", "");
                } else {
                    AdReporter.reportAdStage(rewardAd, "exception", "hashCode|" + rewardAd.hashCode(), "");
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                AdLogger.log("c5", "gdt onReward ");
                // Each display callback forwards to one bidInfo method only when bidInfo is set:
                // reward calls onAdToggled(…, true), click calls onAdClosed, completion calls
                // onAdLoaded and close calls onAdShown.
                if (rewardAd.bidInfo != null) {
                    rewardAd.bidInfo.onAdToggled(rewardAd, true);
                }
            }

            @Override
            public void onADClick() {
                AdLogger.log("c5", "gdt onADClick ");
                if (rewardAd.bidInfo != null) {
                    rewardAd.bidInfo.onAdClosed(rewardAd);
                    AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.stageClick), "", "");
                }
            }

            @Override
            public void onVideoComplete() {
                AdLogger.log("c5", "gdt onVideoComplete ");
                if (rewardAd.bidInfo != null) {
                    rewardAd.bidInfo.onAdLoaded(rewardAd);
                }
            }

            @Override
            public void onADClose() {
                // reportAdOpened runs before bidInfo is told. The id is released last, after which
                // the same ad id can be loaded again.
                AdReporter.reportAdOpened(rewardAd);
                AdLogger.log("c5", "gdt onADClose ");
                if (rewardAd.bidInfo != null) {
                    rewardAd.bidInfo.onAdShown(rewardAd);
                }
                PreloadHelper.InstanceHolder.instance.pendingKeys.remove(item.getAdId());
            }

            @Override
            public void onError(AdError adError) {
                // The reason has the form "code|message"; for example, code 12 with message
                // "timeout" gives "12|timeout".
                String message = adError.getErrorCode() + "|" + adError.getErrorMsg();
                AdLogger.log("c5", "gdt onError message:" + message);
                rewardAd.loaded = false;
                // Before caching, an error counts as a load failure and goes to the handler. After
                // onVideoCached it goes to bidInfo.onAdError with an exposure-stage report
                // instead. loaded is false in both cases.
                if (reportErrors) {
                    handler.sendMessage(handler.obtainMessage(3, rewardAd));
                    AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), message, "");
                } else {
                    if (rewardAd.bidInfo != null) {
                        rewardAd.bidInfo.onAdError(rewardAd, message);
                        AdReporter.reportAdStage(rewardAd, AppContext2.getContext().getString(ResIds.StringRes2.stageExposure), message, "");
                    }
                }
                // The id is released on both branches, so every error frees it for a new load.
                PreloadHelper.InstanceHolder.instance.pendingKeys.remove(item.getAdId());
            }
        }, CombineAdUtils.isCloseable(rewardAd));
        // doLoad returns once the request starts; every result arrives through the listener above.
        rewardVideoAd.loadAD();
    }
}
