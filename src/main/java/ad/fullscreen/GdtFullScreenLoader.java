/*
 * Loads a full-screen UnifiedInterstitialAD for one AdItem and sends the result to the loader's
 * Handler as message 3 with a GdtInterstitialAdData. initAd sets up the SDK with the "gdt" app id
 * from AdSettings. doLoad checks that the SDK is initialized and that the context is an Activity
 * before it builds the ad. A listener created per load fills the data, applies the filter check on
 * receipt and later passes show-time events to the data's extraInfo once that is set. The shared
 * flag sendErrorToHandler decides whether a no-ad error counts as a load failure for the handler
 * or a show error for extraInfo.
 */
package ad.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.CombineAdUtils;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Objects;

import org.json.JSONObject;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import interstitialad.GdtInterstitialAdData;
import app.ads3.AbstractAdLoader;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;

public class GdtFullScreenLoader extends AbstractAdLoader {
    /**
     * Replaced by each doLoad; onADReceive stores it into that load's data.
     */
    public UnifiedInterstitialAD interstitialAd;
    // Cleared once the video is cached; later load errors then go to the ad's listener instead of the handler.
    public boolean sendErrorToHandler = true;

    public GdtFullScreenLoader(Context context, String slotId, JSONObject extras, Handler handler) {
        super(context, slotId, extras, handler);
    }

    @Override
    public void initAd() {
        // A missing "gdt" platform entry makes requireNonNull throw NullPointerException; the
        // pair's first value is the app id passed to the SDK initializer.
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("gdt");
        Objects.requireNonNull(pair);
        String appId = pair.first;
        AdSdkInitializer.getInstance().initGdt(context, appId);
    }

    @Override
    public void doLoad(@NonNull AdItem item, boolean preLoad, boolean doPrePreLoad, AdConfig config) {
        // One data object per load carries the item, slot, request id, preload flags, params and
        // start time through every callback below.
        GdtInterstitialAdData data = new GdtInterstitialAdData(item, slotId, requestId, preLoad, params, startTime, doPrePreLoad, config);

        // The request stage is reported only when the config enables collection; load outcomes
        // below are reported regardless.
        if (config.isCollectionEnable()) {
            AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.stageRequest), "", "");
        }

        // Each early exit sets loaded false and sends message 3, so the handler still gets a
        // result for a load that never reached the SDK.
        if (!AdSdkInitializer.getInstance().isGdtInitialized()) {
            data.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, data));
            // The error detail is a code, then "|", then a localized string from the resources.
            String errorMessage = "2007|" + AppContext2.getContext().getString(ResIds.StringRes2.errorSdkNotInit);
            AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.stageLoad), errorMessage, "");
            return;
        }

        // UnifiedInterstitialAD is built with an Activity, so a plain Context fails here before
        // any SDK object is made.
        if (!(context instanceof Activity)) {
            data.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, data));
            String errorMessage = "2011|" + AppContext2.getContext().getString(ResIds.StringRes2.errorNotActivity);
            AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.stageLoad), errorMessage, "");
            return;
        }

        interstitialAd = new UnifiedInterstitialAD((Activity) context, item.getAdId(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // The spend time is elapsedRealtime minus startTime, e.g. 10450 and 10000 log
                    // 450.
                    AdLogger.info(GdtFullScreenLoader.class.getSimpleName(), "load succeed-->\tadId:" + item.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - startTime));
                    // The ad is attached before the filter check, so even a dropped result carries
                    // it.
                    data.data = interstitialAd;
                    // When isChanged reports a change for this filter type, the load counts as
                    // failed with "filter drop", but the handler still gets message 3.
                    if (isChanged(0, config.getFilterType())) {
                        data.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, data));
                        AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.stageLoad), "filter drop", "");
                        return;
                    }
                    data.loaded = true;
                    // loaded is set true before the message is sent, so the handler sees the final
                    // state.
                    handler.sendMessage(handler.obtainMessage(3, data));
                    AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.stageLoad), "", "");
                }

                @Override
                public void onVideoCached() {
                    AdLogger.info(GdtFullScreenLoader.class.getSimpleName(), "gdt fullscreen onVideoCached");
                    // From here on, onNoAD no longer messages the handler.
                    sendErrorToHandler = false;
                }

                @Override
                public void onNoAD(AdError adError) {
                    // The error joins code and message with "|", e.g. code 100 and "no ad" give
                    // "100|no ad".
                    String error = adError.getErrorCode() + "|" + adError.getErrorMsg();
                    AdLogger.error(GdtFullScreenLoader.class.getSimpleName(), "gdt fullscreen onError:" + error);
                    data.loaded = false;
                    // Before the video is cached, the error is a load failure for the handler;
                    // after it, the error goes to extraInfo only if a presenter set it, and is
                    // otherwise only logged.
                    if (sendErrorToHandler) {
                        handler.sendMessage(handler.obtainMessage(3, data));
                        AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.stageLoad), error, "");
                    } else if (null != data.extraInfo) {
                        data.extraInfo.onAdError(data, error);
                    }
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    AdLogger.info(GdtFullScreenLoader.class.getSimpleName(), "gdt fullscreen onExpose");
                    // Exposure is reported and uploaded only when extraInfo is set, so an exposure
                    // with no extraInfo goes unrecorded.
                    if (null != data.extraInfo) {
                        AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.stageExposure), "", "");
                        AdManager.getInstance().adLoader.uploadAdInfo(data);
                        data.extraInfo.onAdClicked(data);
                    }
                }

                @Override
                public void onADClicked() {
                    AdLogger.info(GdtFullScreenLoader.class.getSimpleName(), "gdt fullscreen onClick");
                    if (null != data.extraInfo) {
                        AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.stageClick), "", "");
                        data.extraInfo.onAdClosed(data);
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    AdLogger.info(GdtFullScreenLoader.class.getSimpleName(), "gdt fullscreen onClose");
                    // The opened report is made even when no extraInfo is set.
                    AdReporter.reportAdOpened(data);
                    if (null != data.extraInfo) {
                        data.extraInfo.onAdShown(data);
                    }
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {
                    // A render failure marks the data unloaded in every case; the report and error
                    // call need extraInfo.
                    data.loaded = false;
                    if (null != data.extraInfo) {
                        AdReporter.reportAdStage(data, AppContext2.getContext().getString(ResIds.StringRes2.stageExposure), "gdt render error", "");
                        data.extraInfo.onAdError(data, "gdt render error");
                    }
                }
            }
        );

        // The map passed to the reward callback is not read; without extraInfo the callback does
        // nothing.
        interstitialAd.setRewardListener(map -> {
            if (data.extraInfo != null){
                data.extraInfo.onAdToggled(data, true);
                data.extraInfo.onAdLoaded(data);
            }
        });
        // A data object that isn't closeable plays muted on autoplay and on the detail page; a
        // closeable one plays with sound in both.
        boolean closeable = CombineAdUtils.isCloseable(data);
        interstitialAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(!closeable).setDetailPageMuted(!closeable).build());
        // This only starts the request; every result arrives through the listener above.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public String getSource() {
        // Matches the platform key initAd reads from AdSettings.
        return "gdt";
    }

}
