/*
 * Requests a Qumeng splash ad for one AdItem and reports the outcome to the handler as message 3,
 * with a QumengSplashAd whose loaded flag marks success. doLoad builds an AdRequestParam whose
 * load listener sets the data, the price and the filter decision. It then sends that parameter
 * through a request object from AiClkAdManager. Each failure path shown, whether an SDK error, an
 * empty result or a missing request object, posts the ad with loaded false and reports the load
 * stage with a reason.
 */
package app.splash.loader;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.splash.ad.QumengSplashAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

public class QmSplashLoader extends AbstractAdLoader {
    public final String posId;

    public QmSplashLoader(Context context, String adId, Handler handler, String posId) {
        super(context, adId, null, handler);
        this.posId = posId;
    }

    @Override
    public String getSource() {
        return "qm";
    }

    @Override
    public void initAd() {
        AdSdkInitializer.getInstance().initQumeng(context);
    }

    @Override
    public void doLoad(@NonNull AdItem item, boolean filter, boolean ecpmRequest, AdConfig loadParams) {
        QumengSplashAd qmAd = new QumengSplashAd(item, slotId, requestId, filter, params, startTime, ecpmRequest, loadParams);
        // sdkName carries posId, the same value passed to the stage reports below.
        qmAd.sdkName = posId;
        // The request stage is reported only when collection is enabled; the load stage is
        // reported on every path below.
        if (loadParams.isCollectionEnable()) {
            AdReporter.reportAdStage(qmAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_request), "", "");
        }

        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(item.getAdId())
                .adType(6)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject multiAdObject) {
                        // A null result is handled like a failure, with the localized empty-ad
                        // message as the reason.
                        if (multiAdObject != null) {
                            AdLogger.d("BdSplashLoader", "on qm splash loaded:");
                            qmAd.data = multiAdObject;
                            // With ecpmRequest the SDK's ECPM is used; otherwise the item's
                            // configured price is used.
                            if (ecpmRequest) {
                                qmAd.ecpm = multiAdObject.getECPM();
                            } else {
                                qmAd.ecpm = item.getPrice();
                            }
                            // interaction type 1 maps to filter type 2, type 2 to 1, anything else to 0
                            int interactionType = multiAdObject.getInteractionType();
                            // For example, an interaction type of 2 is checked as filter type 1
                            // against the configured filter type, and a true result drops the ad.
                            boolean filterFlag = isChanged(interactionType != 1 ? interactionType != 2 ? 0 : 1 : 2, loadParams.getFilterType());
                            // Dropped ads are still posted, with loaded false and a "filter drop"
                            // reason.
                            if (filterFlag) {
                                qmAd.loaded = false;
                                handler.sendMessage(handler.obtainMessage(3, qmAd));
                                AdReporter.reportAdStage(qmAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), "filter drop", posId);
                            } else {
                                qmAd.loaded = true;
                                handler.sendMessage(handler.obtainMessage(3, qmAd));
                                AdReporter.reportAdStage(qmAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), "", posId);
                            }
                        } else {
                            String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.ad_empty_error);
                            AdLogger.d("BdSplashLoader", "load error-->" +
                                    "\t" + "message:" + errorMsg +
                                    "\t" + "adId:" + item.getAdId());

                            qmAd.loaded = false;
                            handler.sendMessage(handler.obtainMessage(3, qmAd));
                            AdReporter.reportAdStage(qmAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), errorMsg, posId);
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // An SDK failure is posted the same way, with the SDK's message as the
                        // reason.
                        qmAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, qmAd));
                        AdReporter.reportAdStage(qmAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), s, posId);
                    }
                })
                .build();
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // If the manager returns no request object, nothing is sent to the SDK and the failure is
        // reported as "qm splash error".
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(adRequestParam);
        } else {
            qmAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, qmAd));
            AdReporter.reportAdStage(qmAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), "qm splash error", posId);
        }
    }
}
