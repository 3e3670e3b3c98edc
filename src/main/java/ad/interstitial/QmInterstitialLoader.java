/*
 * Shows a QumengInterstitial's IMultiAdObject as an interaction ad. show stores the extras,
 * reports the start stage and, when the activity is alive, passes an ADInteractionListener. That
 * listener maps clicks, exposure, closing and failure onto AdReporter stages and the caller's
 * AdEventListener. The listener is captured by the anonymous class and not stored on the entry.
 * isReady checks only that the ad is non-null.
 */
package ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import ad.AdItem;
import ad.listener.AdEventListener;
import ad.loader.AdManager;
import ad.loader.R;
import ad.report.AdReporter;
import app.interstitial.QumengInterstitial;

import org.json.JSONObject;

import util.StringUtils;

public class QmInterstitialLoader extends InterstitialWrapper<QumengInterstitial> {

    private final IMultiAdObject ad;
    private static final String TAG = "QmInterstitialLoader";


    public QmInterstitialLoader(QumengInterstitial data) {
        super(data);
        ad = data.getAd();
    }

    @Override
    public void show(Activity activity, JSONObject jsonObject, AdEventListener listener) {
        data.extras = jsonObject;
        AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_start), "", "");
        // There is no else branch. With a null ad or a finishing activity, only the start stage is
        // reported and the listener is never called.
        if (null != ad && !activity.isFinishing() && !activity.isDestroyed()) {
            ad.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
                @Override
                public void onAdClick() {
                    AdLogger.debug(TAG, "onAdClicked");
                    listener.onAdClicked(data);
                    AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_click), "", "");
                }

                @Override
                public void onADExposed() {
                    AdLogger.debug(TAG, "onAdShow");
                    // Exposure reports the stage and uploads the ad info. For groups other than
                    // "mix_ad" it calls postShowAd with closeAd as the close action, then notifies
                    // onAdExposed. data.adConfig must be non-null here.
                    AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_exposed), "", "");
                    AdItem<IMultiAdObject> item = data;
                    AdManager.getInstance().adLoader.uploadAdInfo(data);
                    if (!StringUtils.isEqual(data.adConfig.getGroupType(), "mix_ad")) {
                        ViewAdUtil.postShowAd(activity, true, getData().adConfig, data, () -> closeAd(listener));
                    }

                    listener.onAdExposed(data);
                }

                // Notifies the listener before reporting, the reverse of the order in onAdClose.
                private void closeAd(AdEventListener listener) {
                    listener.onAdClosed(data);
                    AdReporter.reportAdOpened(data);
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    AdReporter.reportAdOpened(data);
                    listener.onAdClosed(data);
                }

                @Override
                public void onAdFailed(String message) {
                    // Failure clears loaded, reports the error stage and passes the error to the
                    // caller's listener.
                    data.loaded = false;
                    AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_error), message, "");
                    listener.onAdError(data, message);
                }
            });
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return null != ad;
    }
}
