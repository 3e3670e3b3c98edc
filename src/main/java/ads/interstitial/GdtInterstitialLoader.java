/*
 * Loads interstitial ads through the UnifiedInterstitialAD SDK class and turns its callbacks into
 * the loader's outcomes. doLoad builds a GdtInterstitial and stops early if the SDK is not
 * initialized, if the platform made the request, or if the context is not an Activity. Otherwise
 * it registers an ad listener and a media listener and starts the load. Load results reach the
 * loader's handler as message code 3 carrying the interstitial. Exposure, click and close events
 * go to the interstitial's own adListener. fallbackEnabled is shared by doLoad and the listener
 * and decides where later load errors are sent.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.CombineAdUtils;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Objects;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.interstitial.GdtInterstitial;

import org.json.JSONObject;

import util.StringUtils;

public class GdtInterstitialLoader extends AbstractAdLoader {

    // While true, load errors go to the loader's handler; once the video is cached they go to the ad listener
    public boolean fallbackEnabled = true;

    public GdtInterstitialLoader(Context context, String slotId, JSONObject config, Handler handler) {
        super(context, slotId, config, handler);
    }

    @Override
    public String getSource() {
        return "gdt";
    }

    @Override
    public void initAd() {
        // The platform map must have an entry under the same key that getSource returns, or
        // requireNonNull throws NullPointerException. Only the first element of the pair, used as
        // the app id, is read.
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("gdt");
        Objects.requireNonNull(pair);
        String appId = pair.first;
        AdSdkInitializer.getInstance().initGdt(context, appId);
    }

    /**
     * Replaced on every doLoad. The callbacks below use the instance they were created with, not
     * this field.
     */
    public UnifiedInterstitialAD gdtAd;

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean requestByPlatform, boolean isBidding, AdConfig adConfig) {
        // One interstitial is created per call and carries the request ids, params and start time.
        // Each outcome below sets its loaded flag and sends it to the handler as message code 3,
        // so the receiver reads loaded to tell success from failure.
        GdtInterstitial interstitial = new GdtInterstitial(adItem, slotId, requestId, requestByPlatform, params, startTime, isBidding, adConfig);

        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }

        // Three guards run in this order, and each one ends the call without any SDK request. Each
        // reports a fill stage whose error text is a numeric prefix, a pipe and a localized
        // message.
        if (!AdSdkInitializer.getInstance().isGdtInitialized()) {
            interstitial.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, interstitial));
            String message = AppContext2.getContext().getString(ResIds.StringRes2.error_gdt_not_initialized);
            String errorInfo = "2007|" + message;
            AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorInfo, "");
            return;
        }
        if (requestByPlatform) {
            interstitial.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, interstitial));
            String errorInfo = "2010|" + AppContext2.getContext().getString(ResIds.StringRes2.error_request_by_platform);
            AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorInfo, "");
            return;
        }

        if (!(context instanceof Activity)) {
            interstitial.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, interstitial));
            String errorInfo = "2011|" + AppContext2.getContext().getString(ResIds.StringRes2.error_context_not_activity);
            AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorInfo, "");
            return;
        }

        Activity activity = (Activity) context;

        // This is reset for each load because onVideoCached sets it to false and the field
        // outlives a single request.
        fallbackEnabled = true;
        // The one-element array lets the anonymous listener reach the ad object it belongs to. It
        // is filled by the same assignment that sets gdtAd.
        final UnifiedInterstitialAD[] adRef = new UnifiedInterstitialAD[1];
        gdtAd = adRef[0] = new UnifiedInterstitialAD(activity, adItem.getAdId(), new UnifiedInterstitialADListener() {
            // This is the close action given to ViewAdUtil.postShowAd. It reports the opened
            // stage, tells the listener the ad closed, then closes the SDK ad.
            private void closeAd(GdtInterstitial interstitial) {
                AdReporter.reportAdOpened(interstitial);
                interstitial.adListener.onAdClosed(interstitial);
                adRef[0].close();
            }


            @Override
            public void onADReceive() {
                // Elapsed milliseconds on the elapsedRealtime clock. For example, a startTime of
                // 10000 and a receive at 10850 logs 850.
                long spendTime = SystemClock.elapsedRealtime() - startTime;
                AdLogger.debug("GdtInterstitialLoader", "load succeed-->" + "\tadId:" + adItem.getAdId() + "\tspendTime->" + spendTime);
                // Bidding requests take the eCPM the SDK reports, and others take the fixed price
                // on the AdItem. Receiving the ad sends nothing to the handler; that happens in
                // onRenderSuccess.
                if (isBidding) {
                    interstitial.ecpm = adRef[0].getECPM();
                } else {
                    interstitial.ecpm = adItem.getPrice();
                }

                interstitial.data = adRef[0];
            }

            @Override
            public void onVideoCached() {
                AdLogger.debug("GdtInterstitialLoader", "gdt insertScreen onVideoCached");
                fallbackEnabled = false;
            }

            @Override
            public void onNoAD(AdError adError) {
                String errorInfo = adError.getErrorCode() + "|" + adError.getErrorMsg();
                AdLogger.error("GdtInterstitialLoader", "gdt " + "insertScreen onError:" + errorInfo);
                // On the handler path the fill stage is reported with the error text. On the
                // listener path no stage is reported, and the error is dropped when no listener is
                // set.
                if (fallbackEnabled) {
                    interstitial.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, interstitial));
                    AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorInfo, "");
                } else {
                    interstitial.loaded = false;
                    if (interstitial.adListener != null) {
                        interstitial.adListener.onAdError(interstitial, errorInfo);
                    }
                }
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                AdLogger.debug("GdtInterstitialLoader", "gdt insertScreen onExpose");
                // The ad listener hears onAdLoaded only at exposure, after the exposure stage is
                // reported and the ad info is uploaded.
                AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "");

                AdManager.getInstance().adLoader.uploadAdInfo(interstitial);

                // For every group type except "mix_ad", postShowAd gets closeAd as its callback,
                // so that path can close the SDK ad itself.
                if (!StringUtils.equals(adConfig.getGroupType(), "mix_ad")) {
                    ViewAdUtil.postShowAd(context, false, adConfig, interstitial, () -> {
                        closeAd(interstitial);
                    });
                }
                interstitial.adListener.onAdLoaded(interstitial);
            }

            @Override
            public void onADClicked() {
                AdLogger.debug("GdtInterstitialLoader", "gdt insertScreen onClick");
                interstitial.adListener.onAdClicked(interstitial);
                AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                AdReporter.reportAdOpened(interstitial);
                AdLogger.debug("GdtInterstitialLoader", "gdt insertScreen onClose");
                interstitial.adListener.onAdClosed(interstitial);
            }

            @Override
            public void onRenderSuccess() {
                UnifiedInterstitialAD ad = gdtAd;
                // Material type 0 is passed to isChanged. When it returns true, the rendered ad is
                // reported as not loaded with the "filter drop" fill error; otherwise it is
                // reported as loaded with an empty error.
                if (isChanged(0, adConfig.getFilterType())) {
                    interstitial.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, interstitial));
                    AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
                } else {
                    interstitial.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, interstitial));
                    AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
                }
            }

            @Override
            public void onRenderFail() {
                // A render failure goes only to the ad listener, if one is set, and the handler
                // gets no message.
                interstitial.loaded = false;
                if (interstitial.adListener != null) {
                    interstitial.adListener.onAdError(interstitial, "gdt render error");
                }
            }
        });

        gdtAd.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady(long videoDuration) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {
                AdLogger.debug("GdtInterstitialLoader", "gdt insertScreen onVideoComplete");
                if (interstitial.adListener != null) {
                    interstitial.adListener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError(AdError adError) {
                String errorInfo = adError.getErrorMsg();
                // The ad is marked not loaded only when a listener exists to be told. The error
                // text is the SDK message alone, with no code.
                if (interstitial.adListener != null) {
                    interstitial.loaded = false;
                    interstitial.adListener.onAdError(interstitial, errorInfo);
                }
            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }
        });

        // When isCloseable returns true, both mute flags are false and the video plays with sound.
        // When it returns false, playback starts muted.
        boolean disableVolume = CombineAdUtils.isCloseable(interstitial);

        gdtAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(!disableVolume)
                .setDetailPageMuted(!disableVolume)
                .build());
        // The listeners and video options are attached before loadAD so they are in place for this
        // request.
        gdtAd.loadAD();
    }
}
