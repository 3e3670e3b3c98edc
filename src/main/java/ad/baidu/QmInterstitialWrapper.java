/*
 * Shows a loaded IMultiAdObject, taken from a QumengInterstitial model, as an interaction ad. show
 * stores the extras and reports the show stage. If the ad and activity can be used, it passes an
 * ADInteractionListener straight to showInteractionAd, and no forwarding listener is stored on the
 * model. The listener relays exposure, clicks, failures and closes to the caller's ItemListener
 * and reports each stage. Exposure also uploads the ad info and, outside the "mix_ad" group, hands
 * the show to ViewAdUtil.postShowAd.
 */
package ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import org.json.JSONObject;

import app.listener.ItemListener;
import ad.loader.AdManager;
import ad.loader.ResIds;
import app.interstitial.QumengInterstitial;
import adview.BaseAdPresenter;
import ad.report.AdReporter;
import util.StringUtils;

public class QmInterstitialWrapper extends BaseAdPresenter<QumengInterstitial> {

    private static final String TAG = "QmInterstitialLoader";

    /**
     * Taken once from the model in the constructor; null is the only state isReady and show test.
     */
    private final IMultiAdObject ad;

    public QmInterstitialWrapper(QumengInterstitial adModel) {
        super(adModel);
        this.ad = adModel.getAd();
    }

    @Override
    public boolean isAvailable() {
        return adView.isValid();
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup adContainer, @Nullable JSONObject extraData, @NonNull ItemListener adListener) {
        adView.extras = extraData;
        AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.stageShow), "", "");

        // A null ad or a dead activity reports an error to adListener and clears loaded.
        if (ad == null || activity.isFinishing() || activity.isDestroyed()) {
            adListener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
            return;
        }
        // The listener is created per show and closes over adListener and activity, so each call
        // relays to its own caller.
        ad.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
            @Override
            public void onADExposed() {
                AdLogger.verbose(TAG, "onAdShow");
                // The listener hears of the exposure before the exposure stage is reported and
                // before the ad info goes to the shared loader.
                adListener.onAdExposed(adView);
                AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.stageExposure), "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(adView);
                // For groups other than "mix_ad", postShowAd ends the show through shareAd, which
                // calls onAdClosed without the opened report made in onAdClose.
                if (!StringUtils.isEqual(adView.adConfig.getGroupType(), "mix_ad")) {
                    // The config passed on comes from getData(), while the group check above reads
                    // it through adView.
                    ViewAdUtil.postShowAd(activity, true, QmInterstitialWrapper.this.getData().adConfig, adView, () -> shareAd(adListener));
                }
            }

            // Takes the listener as a parameter; at its one call site that is adListener.
            private void shareAd(ItemListener listener) {
                listener.onAdClosed(adView);
            }

            // The failure is reported as a load-stage error, the ad is marked unusable and
            // adListener is told.
            @Override
            public void onAdFailed(String msg) {
                adListener.onAdShowFailed(adView, msg);
                adView.loaded = false;
                AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.stageLoad), msg, "");
            }

            @Override
            public void onAdClick() {
                AdLogger.verbose(TAG, "onAdClicked");
                // The click reaches the listener first, then the click stage is reported.
                adListener.onAdClicked(adView);
                AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.stageClick), "", "");
            }

            @Override
            public void onAdClose(Bundle bundle) {
                // The opened report precedes onAdClosed; the Bundle argument is not read.
                AdReporter.reportAdOpened(adView);
                adListener.onAdClosed(adView);
            }
        });

    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness means only a non-null ad; the activity state is checked in show.
        return ad != null;
    }
}
