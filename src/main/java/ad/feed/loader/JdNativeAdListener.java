/*
 * Receives the AdSdk result for one JdFeedLoader request and turns it into a final state on the
 * shared DefaultNativeAd. Every path (error, empty result, filter drop or success) sets loaded,
 * posts message 3 with adInfo on the loader's handler and reports the stage_load stage, so each
 * callback produces exactly one message.
 */
package ad.feed.loader;

import android.os.SystemClock;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext;

import ad.loader.ResIds;
import ad.model.AdItem;
import ad.nativead.DefaultNativeAd;
import ad.report.AdReporter;
import app.ads4.NativeAd2;
import app.ad.model.AdInfo;

public class JdNativeAdListener implements NativeAd2.NativeAdListener2 {
    public final JdFeedLoader loader;
    public final AdItem request;
    public final DefaultNativeAd adInfo;
    /**
     * Set from the loader's isServerBidding flag, while position holds the config filter type.
     */
    public final boolean useEcpm;
    public final int position;

    public JdNativeAdListener(JdFeedLoader loader, AdItem request, DefaultNativeAd adInfo, boolean useEcpm, int position) {
        this.loader = loader;
        this.request = request;
        this.adInfo = adInfo;
        this.useEcpm = useEcpm;
        this.position = position;
    }

    @Override
    public void onError(int code, String message) {
        // The SDK code and message are joined as "code|message" in the report, so code 40001 with
        // "no fill" becomes "40001|no fill".
        AdLogger.w("jd66", "load error-->code:" + code + "\tmessage:" + message + "\tadId:" + request.getAdId());
        adInfo.loaded = false;
        loader.handler.sendMessage(loader.handler.obtainMessage(3, adInfo));
        AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), code + "|" + message, "");
    }

    @Override
    public void onAdLoaded(NativeAd2 data) {
        // A null ad is treated like an empty fill and is reported with only the localized message,
        // without a code.
        if (data == null) {
            String message = AppContext.getContext().getString(ResIds.Strings.error_empty_ad);
            AdLogger.w("jd66", "load error-->" + "\tmessage:" + message + "\tadId:" + request.getAdId());
            adInfo.loaded = false;
            loader.handler.sendMessage(loader.handler.obtainMessage(3, adInfo));
            AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), message, "");
        } else {
            // Elapsed time is measured from the loader's startTime on the elapsedRealtime clock.
            AdLogger.i("jd66", "load succeed-->\tadId:" + request.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - loader.startTime));
            AdInfo jdInfo = data.getAdInfo();
            // The bid hash is copied into bidHash only when the ad carries ad info. Otherwise
            // the field keeps its previous value.
            if (jdInfo != null) {
                adInfo.bidHash = jdInfo.getBidHash();
            }
            adInfo.data = data;
            adInfo.ecpm = useEcpm ? data.getPlatform() : request.getPrice();
            // The ad and its price are stored on adInfo before the filter check, so a dropped
            // result still carries them.
            if (loader.isChanged(0, position)) {
                adInfo.loaded = false;
                loader.handler.sendMessage(loader.handler.obtainMessage(3, adInfo));
                AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), "filter drop", "");
            } else {
                adInfo.loaded = true;
                loader.handler.sendMessage(loader.handler.obtainMessage(3, adInfo));
                AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), "", "");
            }
        }
    }
}
