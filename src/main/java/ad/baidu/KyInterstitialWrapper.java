/*
 * Shows an interstitial through a Plugin taken from a GenericInterstitial model. show reports the
 * show stage, then installs an InterstitialAdListener and only after that calls init with the
 * activity. The callbacks pass clicks, exposure, errors and closes straight to the caller's
 * ItemListener and report each stage. Exposure also uploads the ad info through the shared
 * AdManager loader. Outside the "mix_ad" group, exposure hands the show to ViewAdUtil.postShowAd,
 * whose completion closes the ad with the same steps as onAdClose.
 */
package ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;

import org.json.JSONObject;

import app.ad.callback2.InterstitialAdListener;
import app.listener.ItemListener;
import ad.loader.AdManager;
import ad.loader.ResIds;
import app.interstitial.GenericInterstitial;
import plugin.Plugin;
import adview.BaseAdPresenter;
import ad.report.AdReporter;
import util.StringUtils;

public class KyInterstitialWrapper extends BaseAdPresenter<GenericInterstitial> {

    private static final String TAG = "KyInterstitialWrapper";

    /**
     * Taken once from the model; null makes show fail at once and isReady return false.
     */
    private final Plugin kyAd;


    public KyInterstitialWrapper(GenericInterstitial adModel) {
        super(adModel);
        this.kyAd = adModel.getAd();
    }

    @Override
    public boolean isAvailable() {
        return adView.isValid();
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup adContainer, @Nullable JSONObject extraData, @NonNull ItemListener adListener) {
        adView.extras = extraData;
        AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.stageShow), "", "");
        // A null plugin reports an error to adListener and clears loaded before returning.
        if (kyAd == null) {
            AdLogger.error(TAG, "show ky interstitial ad error");
            adListener.onAdShowFailed(adView, "show ky interstitial ad error");
            adView.loaded = false;
            return;
        }
        // The callback is set before init, so it is in place when init starts the plugin; no
        // forwarding listener is stored on the model in this presenter.
        kyAd.setCallback(new InterstitialAdListener() {
            @Override
            public void onClick() {
                adListener.onAdClicked(adView);
                AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.stageClick), "", "");
            }

            @Override
            public void onShow() {
                adListener.onAdExposed(adView);
                // The ad info is uploaded after the listener hears of the exposure and before the
                // exposure stage is reported.
                AdManager.getInstance().adLoader.uploadAdInfo(adView);
                AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.stageExposure), "", "");
                if (!StringUtils.isEqual(adView.adConfig.getGroupType(), "mix_ad")) {
                    // For groups other than "mix_ad", postShowAd gets the activity, the config,
                    // the model and a close callback that runs closeAd.
                    ViewAdUtil.postShowAd(activity, true, adView.adConfig, adView, () -> closeAd(adListener));
                }
            }

            @Override
            public void onError(int code, String message) {
                // The detail joins code and message with "|", e.g. code 100 and "timeout" give
                // "100|timeout"; it is reported under the exposure stage, not the load stage.
                adListener.onAdShowFailed(adView, code + "|" + message);
                adView.loaded = false;
                AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.stageExposure), code + "|" + message, "");
            }

            @Override
            public void onAdClose() {
                // The opened report comes before the listener is told the ad closed.
                AdReporter.reportAdOpened(adView);
                adListener.onAdClosed(adView);
            }

            // Same steps as onAdClose, used when postShowAd ends the show instead of the plugin.
            private void closeAd(ItemListener adListener) {
                AdReporter.reportAdOpened(adView);
                adListener.onAdClosed(adView);
            }
        });
        kyAd.init(activity);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness means only a non-null plugin; nothing is asked of the plugin itself.
        return kyAd != null;
    }

}
