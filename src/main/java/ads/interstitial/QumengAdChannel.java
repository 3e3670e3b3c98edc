/*
 * Loads one interstitial ad through the ad SDK for a given AdItem and reports the outcome
 * asynchronously. doLoad builds a QumengInterstitial wrapper and may report the request stage. It
 * then either fails at once when the SDK is not initialized, or sends an SDK request whose
 * listener fills in the wrapper. Every outcome, success or failure, sets the wrapper's loaded
 * flag, posts it to the shared handler as message 3 and reports a load-result stage, so the
 * handler side must read loaded to tell them apart. initAd hands SDK setup to the shared
 * AdSdkInitializer, whose initialized state doLoad checks.
 */
package ads.interstitial;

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
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.interstitial.QumengInterstitial;

import org.json.JSONObject;

public class QumengAdChannel extends AbstractAdLoader {
    public static final int UNSET = 0;

    public QumengAdChannel(Context context, String slotId, JSONObject params, Handler handler) {
        super(context, slotId, params, handler);
    }

    @Override
    public void initAd() {
        AdSdkInitializer.getInstance().initQumeng(context);
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean isLoadParallel, boolean isRealSw, AdConfig adConfig) {
        // The wrapper is created before any check so every path, including the not-initialized
        // one, posts and reports the same object.
        final QumengInterstitial adWrapper = new QumengInterstitial(adItem, slotId, requestId, isLoadParallel, params, startTime, isRealSw, adConfig);
        // The request stage is reported only when collection is enabled, whereas the load-result
        // stages below are reported on every path.
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }

        // Without an initialized SDK no request is made; the failure is posted immediately, and
        // the report prefixes the message with 2007.
        if (!AdSdkInitializer.getInstance().isQumengInitialized()) {
            adWrapper.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adWrapper));
            String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.error_sdk_not_init);
            AdLogger.log("kbb", "error message -->" + errorMessage);
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result), "2007|" + errorMessage, "");
            return;
        }

        // The listener closes over adWrapper and adItem, so each call to doLoad writes its result
        // into its own wrapper.
        AdRequestParam param = new AdRequestParam.Builder()
                .adslotID(adItem.getAdId())
                .adType(2)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onAdFailed(String message) {
                        AdLogger.log("kbb", "load error-->\tmessage:" + message + "\tadId:" + adItem.getAdId());
                        adWrapper.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, adWrapper));
                        AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result), message, "");
                    }

                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        // A null ad object is handled like a load failure, with the empty-ad error
                        // string as the message.
                        if (iMultiAdObject == null) {
                            String message = AppContext2.getContext().getString(ResIds.StringRes2.error_ad_empty);
                            AdLogger.log("kbb", "load error-->\tmessage:" + message + "\tadId:" + adItem.getAdId());
                            adWrapper.loaded = false;
                            handler.sendMessage(handler.obtainMessage(3, adWrapper));
                            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result), message, "");
                            return;
                        }
                        adWrapper.data = iMultiAdObject;
                        // With isRealSw the ecpm comes from the SDK object; otherwise the AdItem's
                        // configured price is used.
                        if (isRealSw) {
                            adWrapper.ecpm = iMultiAdObject.getECPM();
                        } else {
                            adWrapper.ecpm = adItem.getPrice();
                        }
                        int interactionType = iMultiAdObject.getInteractionType();
                        // SDK type 1 maps to 2, type 2 maps to 1, anything else to 0
                        int mappedType = interactionType != 1 ? (interactionType != 2 ? 0 : 1) : 2;
                        // For example, an SDK interaction type of 1 becomes 2 before the check; if
                        // isChanged returns true for it and the config's filter type, the ad is
                        // dropped as "filter drop" even though data and ecpm were already set.
                        if (isChanged(mappedType, adConfig.getFilterType())) {
                            adWrapper.loaded = false;
                            handler.sendMessage(handler.obtainMessage(3, adWrapper));
                            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result), "filter drop", "");
                            return;
                        }
                        // Only this path marks the wrapper as loaded.
                        adWrapper.loaded = true;
                        handler.sendMessage(handler.obtainMessage(3, adWrapper));
                        AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_load_result), "", "");
                    }
                }).build();
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // If createAdRequest returns null, no request is sent and no listener callback posts a
        // message.
        if (null != multiAdRequest) {
            multiAdRequest.invokeADV(param);
        }
    }


    @Override
    public String getSource() {
        // Short source tag identifying this channel.
        return "qm";
    }
}
