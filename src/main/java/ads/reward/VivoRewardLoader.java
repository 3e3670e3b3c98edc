/*
 * Loads a vivo reward video for one ad item and turns its callbacks into handler messages, bidInfo
 * calls and stage reports. initAd starts the vivo SDK with the first value of the "vivo" platform
 * pair when it is not yet initialized. doLoad either loads at once or registers an Observer on
 * AdSdkInitializer that waits for the "vivo" notification. loadVivoAd creates the
 * UnifiedVivoRewardVideoAd, stores it in the field and a per-call holder, and starts loading. The
 * listener sends ready or failed results to the handler (what 3) and display events to bidInfo.
 */
package ads.reward;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.ads3.AbstractAdLoader;
import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import ad.report.AdReporter;
import rewardads.VivoRewardAd;
import util.StringUtils;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class VivoRewardLoader extends AbstractAdLoader {

    public VivoRewardLoader(Context context, String slotId, JSONObject params, Handler handler) {
        super(context, slotId, params, handler);
    }

    @Override
    public String getSource() {
        return "vivo";
    }

    @Override
    public void initAd() {
        if (!AdSdkInitializer.getInstance().isVivoInitialized()) {
            // requireNonNull throws when the "vivo" platform entry is missing; only the first
            // element is used as the app id.
            Pair<String, String> vvKeys = Objects.requireNonNull(AdSettings.getInstance().getPlatforms().get("vivo"));
            String appId = vvKeys.first;
            AdSdkInitializer.getInstance().initVivo(context.getApplicationContext(), appId);
        }
    }

    public UnifiedVivoRewardVideoAd rewardVideoAd;
    /**
     * Filter ad type passed to isChanged for every vivo load; it is not derived from the loaded
     * ad.
     */
    public static final int adType = 0;

    @Override
    public void doLoad(@NonNull AdItem item, boolean isPreload, boolean isBidding, AdConfig adConfig) {
        VivoRewardAd vivoAd = new VivoRewardAd(item, slotId, requestId, isPreload, params, startTime, isBidding, adConfig);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(vivoAd, AppContext2.getContext().getString(ResIds.StringRes2.stageRequest), "", "");
        }
        // Readiness is AdSdkInitializer's vivo flag, both before deferring and again after the
        // notification.
        if (!AdSdkInitializer.getInstance().isVivoInitialized()) {
            AdSdkInitializer.getInstance().addObserver(new Observer() {
                @Override
                public void update(Observable observable, Object result) {
                    // The notification argument must be a String platform key. Other keys return
                    // early and leave the observer registered for the next notification.
                    String key = (String) result;
                    if (!StringUtils.isEqual(key, "vivo")) {
                        return;
                    }
                    // Deregistering before acting means this observer handles a single "vivo"
                    // notification.
                    AdSdkInitializer.getInstance().deleteObserver(this);
                    if (AdSdkInitializer.getInstance().isVivoInitialized()) {
                        loadVivoAd(item, adConfig, vivoAd, isBidding);
                    } else {
                        // A notification without successful initialization fails the request with
                        // the "2007|" prefix, and the handler is told before the report.
                        vivoAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, vivoAd));
                        String message = AppContext2.getContext().getString(ResIds.StringRes2.errorVivoNotInit);
                        AdLogger.print("dbfc", "error message -->" + message);
                        AdReporter.reportAdStage(vivoAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "2007|" + message, "");
                    }
                }
            });
        } else {
            loadVivoAd(item, adConfig, vivoAd, isBidding);
        }
    }

    /**
     * Each call replaces the rewardVideoAd field with a new ad object. The listener reads the ad
     * object created by its own call.
     */
    public final void loadVivoAd(@NonNull AdItem item, AdConfig adConfig, VivoRewardAd vivoAd, boolean isBidding) {
        AdParams adParams = new AdParams.Builder(item.getAdId()).build();
        // A one-element array is used because the ad object is constructed after the listener, and
        // a captured local must be effectively final.
        final UnifiedVivoRewardVideoAd[] adHolder = new UnifiedVivoRewardVideoAd[1];
        UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                // The holder is assigned before loadAd is called, so it is set by the time this
                // callback runs.
                vivoAd.data = adHolder[0];
                // Bidding takes the vivo ad's getPrice; other requests use the item's configured
                // price.
                if (isBidding) {
                    vivoAd.ecpm = adHolder[0].getPrice();
                } else {
                    vivoAd.ecpm = item.getPrice();
                }
                // A true isChanged result sends the ad with data and ecpm set but loaded false,
                // with reason "filter drop".
                if (isChanged(adType, adConfig.getFilterType())) {
                    vivoAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, vivoAd));
                    AdReporter.reportAdStage(vivoAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "filter drop", "");
                } else {
                    vivoAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, vivoAd));
                    AdReporter.reportAdStage(vivoAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "", "");
                }
            }

            @Override
            public void onAdShow() {
                // Only bidInfo.onAdClicked depends on bid info here. The exposure report and
                // uploadAdInfo run on every show.
                if (vivoAd.bidInfo != null) {
                    vivoAd.bidInfo.onAdClicked(vivoAd);
                }
                AdReporter.reportAdStage(vivoAd, AppContext2.getContext().getString(ResIds.StringRes2.stageExposure), "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(vivoAd);
            }

            @Override
            public void onAdClose() {
                // reportAdOpened runs before bidInfo.onAdShown. No pending ids are tracked, so
                // nothing is released on close.
                AdReporter.reportAdOpened(vivoAd);
                if (vivoAd.bidInfo != null) {
                    vivoAd.bidInfo.onAdShown(vivoAd);
                }

            }

            @Override
            public void onRewardVerify() {
                if (vivoAd.bidInfo != null) {
                    vivoAd.bidInfo.onAdToggled(vivoAd, true);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // Every failure sends an unloaded handler message with reason "code|msg". There is
                // no cached-state distinction here as in the GDT loader.
                vivoAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, vivoAd));
                AdReporter.reportAdStage(vivoAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), vivoAdError.getCode() + "|" + vivoAdError.getMsg(), "");
            }

            @Override
            public void onAdClick() {
                // The braceless if guards only the bidInfo call; the click-stage report on the
                // next statement runs on every click.
                if (vivoAd.bidInfo != null)
                vivoAd.bidInfo.onAdClosed(vivoAd);
                AdReporter.reportAdStage(vivoAd, AppContext2.getContext().getString(ResIds.StringRes2.stageClick), "", "");
            }
        };
        rewardVideoAd = new UnifiedVivoRewardVideoAd(context, adParams, listener);
        adHolder[0] = rewardVideoAd;
        // loadVivoAd returns once loading starts; results arrive through the listener.
        rewardVideoAd.loadAd();
    }
}
