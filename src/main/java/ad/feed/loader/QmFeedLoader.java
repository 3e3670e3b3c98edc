/*
 * Loads one feed ad for an AdItem through AiClkAdManager and reports it to the caller's handler as
 * message 3 carrying a QumengNativeAd. doLoad first checks that AdSdkInitializer has set the SDK
 * up. It then builds an AdRequestParam whose listener fills the ad's data, ecpm and loaded flag,
 * and invokes it through a request object from AiClkAdManager. A loaded ad is kept or dropped
 * according to isChanged and the strategy's filter type, and each outcome is recorded as a
 * load-result stage.
 */
package ad.feed.loader;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.QumengNativeAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;

import org.json.JSONObject;

/**
 * 趣盟/feed广告加载器
 */
public class QmFeedLoader extends AbstractAdLoader {

    public QmFeedLoader(Context context, String slotId, JSONObject extras, Handler handler) {
        super(context, slotId, extras, handler);
    }

    @Override
    public void initAd() {
        // initQumeng is called on every initAd call, with no already-initialised check here and
        // with the context as given rather than its application context.
        AdSdkInitializer.getInstance().initQumeng(context);
    }

    /**
     * Every path below sends one message with what 3 and nativeAd as obj. loaded is set before
     * sending, because the receiver reads it from that same object.
     */
    @Override
    public void doLoad(@NonNull AdItem adItem, boolean preload, boolean parallel, AdConfig strategy) {
        QumengNativeAd nativeAd = new QumengNativeAd(adItem, slotId, requestId, preload, params, startTime, parallel);
        if (strategy.isCollectionEnable()) {
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.C), "", "");
        }
        // Fails before any request is made, with "2007|" prefixed to the A0 message.
        if (!AdSdkInitializer.getInstance().isQumengInitialized()) {
            nativeAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, nativeAd));
            String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.A0);
            AdLogger.d("QmRdFeedLoader", "error message -->" + errorMessage);
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "2007|" + errorMessage, "");
            return;
        }

        // The request asks for ad type 3 under the AdItem's ad id, and all results arrive through
        // the listener below.
        AdRequestParam adParam = new AdRequestParam.Builder()
                .adslotID(adItem.getAdId())
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        // A null ad object counts as a failure with the S0 string as its message.
                        if (adObject != null) {
                            AdLogger.d("QmRdFeedLoader", "on qm rdfeed loaded");
                            nativeAd.data = adObject;
                            // In parallel mode the SDK's own ECPM is used; otherwise it is the
                            // configured price.
                            if (parallel) {
                                nativeAd.ecpm = adObject.getECPM();
                            } else {
                                nativeAd.ecpm = adItem.getPrice();
                            }

                            // put type 2 maps to action type 2, everything else to 1
                            int type = adObject.getPutType() != 2 ? 1 : 2;
                            // When isChanged reports true, the fetched ad is returned with loaded
                            // false and "filter drop" as the reason.
                            if (isChanged(type, strategy.getFilterType())) {
                                nativeAd.loaded = false;
                                handler.sendMessage(handler.obtainMessage(3, nativeAd));
                                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "filter drop", "");
                            } else {
                                nativeAd.loaded = true;
                                handler.sendMessage(handler.obtainMessage(3, nativeAd));
                                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "", "");
                            }
                        } else {
                            String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.S0);
                            AdLogger.d("QmRdFeedLoader", "load error-->" + "\t" + "message:" + errorMessage + "\t" + "adId:" + adItem.getAdId());
                            nativeAd.loaded = false;
                            handler.sendMessage(handler.obtainMessage(3, nativeAd));
                            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), errorMessage, "");
                        }
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        // The SDK's reason text is reported as it is, with no code prefix.
                        nativeAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, nativeAd));
                        AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), reason, "");
                    }
                }).build();
        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        // When createAdRequest returns null, no request is made and the load ends at once with "qm
        // rdfeed error", so the handler still receives one result.
        if (adRequest != null) {
            adRequest.invokeADV(adParam);
        } else {
            nativeAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, nativeAd));
            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "qm rdfeed error", "");
        }
    }

    @Override
    public String getSource() {
        return "qm";
    }
}
