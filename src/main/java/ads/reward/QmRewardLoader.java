/*
 * Loads a Qumeng reward ad for one ad item and sends the outcome to the shared handler and
 * AdReporter. initAd asks AdSdkInitializer to start the SDK. doLoad fails at once when the SDK is
 * not initialized; otherwise it builds an AdRequestParam with a load listener and sends it through
 * a request object from AiClkAdManager. An SDK failure, a null ad, a filter drop, a success or a
 * missing request object each set loaded, send one handler message (what 3) and then a load-stage
 * report. This loader keeps no pending-id bookkeeping in PreloadHelper.
 */
package ads.reward;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.ads3.AbstractAdLoader;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import ad.report.AdReporter;
import rewardads.QumengRewardAd;

import org.json.JSONObject;

public class QmRewardLoader extends AbstractAdLoader {

    public QmRewardLoader(Context context, String slotId, JSONObject params, Handler handler) {
        super(context, slotId, params, handler);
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
    public void doLoad(@NonNull AdItem item, boolean isPreload, boolean isBidding, AdConfig adConfig) {
        // The listener fills in data, ecpm and loaded on this object before each handler message.
        QumengRewardAd qumengAd = new QumengRewardAd(item, slotId, requestId, isPreload, params, startTime, isBidding, adConfig);
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(qumengAd, AppContext2.getContext().getString(ResIds.StringRes2.stageRequest), "", "");
        }
        // This loader does not wait for initialization to finish; the request fails at once with
        // the "2007|" prefix.
        if (!AdSdkInitializer.getInstance().isQumengInitialized()) {
            qumengAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, qumengAd));
            String message = AppContext2.getContext().getString(ResIds.StringRes2.errorQmNotInit);
            AdLogger.print("QmRewardLoader", "error message -->" + message);
            AdReporter.reportAdStage(qumengAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "2007|" + message, "");
            return;
        }
        AdRequestParam adParam = new AdRequestParam.Builder()
                .adslotID(item.getAdId())
                .adType(4)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onAdFailed(String message) {
                        qumengAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, qumengAd));
                        AdReporter.reportAdStage(qumengAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), message, "");
                    }

                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        // A null ad object counts as an empty result and is reported with the
                        // errorQmEmptyAd string; no filter check or success handling runs.
                        if (iMultiAdObject != null) {
                            AdLogger.print("QmRewardLoader", "on qm reward loaded");
                            qumengAd.data = iMultiAdObject;
                            // Bidding requests take the ad's reported ECPM; others use the item's
                            // configured price.
                            if (isBidding) {
                                qumengAd.ecpm = iMultiAdObject.getECPM();
                            } else {
                                qumengAd.ecpm = item.getPrice();
                            }
                            // Maps the interaction type to the filter ad type: 1 becomes 2, 2
                            // becomes 1, and any other value stays 0. For example, interaction
                            // type 2 leads to isChanged(1, filterType).
                            int adType = 0;
                            switch (iMultiAdObject.getInteractionType()) {
                                case 1:
                                    adType = 2;
                                    break;
                                case 2:
                                    adType = 1;
                                    break;
                                default:
                                    break;
                            }
                            // A filter drop still sends the ad with data and ecpm set, but with
                            // loaded false and reason "filter drop".
                            if (isChanged(adType, adConfig.getFilterType())) {
                                qumengAd.loaded = false;
                                handler.sendMessage(handler.obtainMessage(3, qumengAd));
                                AdReporter.reportAdStage(qumengAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "filter drop", "");
                            } else {
                                qumengAd.loaded = true;
                                handler.sendMessage(handler.obtainMessage(3, qumengAd));
                                AdReporter.reportAdStage(qumengAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "", "");
                            }

                        } else {
                            String message = AppContext2.getContext().getString(ResIds.StringRes2.errorQmEmptyAd);
                            AdLogger.print("QmRewardLoader", "load error-->\tmessage:" + message + "\tadId:" + item.getAdId());
                            qumengAd.loaded = false;
                            handler.sendMessage(handler.obtainMessage(3, qumengAd));
                            AdReporter.reportAdStage(qumengAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), message, "");
                        }
                    }
                })
                .build();

        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // When no request object is returned, the listener is never invoked. The load is reported
        // as failed with the fixed reason "qm reward error".
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(adParam);
        } else {
            qumengAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, qumengAd));
            AdReporter.reportAdStage(qumengAd, AppContext2.getContext().getString(ResIds.StringRes2.stageLoaded), "qm reward error", "");
        }
    }
}
