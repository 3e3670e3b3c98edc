/*
 * Turns a Mimo load outcome into a final state on one MimoNativeAd. Each outcome posts message 3
 * with that ad on the loader's handler and reports stage_load.
 */
package ad.feed.loader;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import ad.loader.ResIds;
import ad.model.AdItem;
import ad.nativead.MimoNativeAd;
import ad.report.AdReporter;

public class XiaomiNativeAdListener implements NativeAd.NativeAdLoadListener {
    public final XiaomiFeedLoader loader;
    public final MimoNativeAd adInfo;
    public final AdItem request;
    public final NativeAd nativeAd;
    /**
     * Holds the configured filter type passed in by XiaomiFeedLoader.
     */
    public final int position;

    public XiaomiNativeAdListener(XiaomiFeedLoader loader, MimoNativeAd adInfo, AdItem request, NativeAd nativeAd, int position) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.request = request;
        this.nativeAd = nativeAd;
        this.position = position;
    }

    /**
     * Marks the ad unloaded and reports the SDK code and message joined as "code|message".
     */
    public void a(int code, String message) {
        AdLogger.e("XmRdFeedLoader", "load error-->code:" + code + "\tmessage:" + message + "\tadId:" + request.getAdId());
        adInfo.loaded = false;
        loader.handler.sendMessage(loader.handler.obtainMessage(3, adInfo));
        AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), code + "|" + message, "");
    }

    /**
     * The price is always the request price, and both the ad data and the NativeAd that loaded it
     * are kept on adInfo.
     */
    public void b(NativeAdData nativeAdData) {
        adInfo.ecpm = request.getPrice();
        adInfo.data = nativeAdData;
        adInfo.nativeAd = nativeAd;
        // The ad's type is fixed at 0 for the isChanged check. A true result posts the ad as
        // unloaded with a "filter drop" report.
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
