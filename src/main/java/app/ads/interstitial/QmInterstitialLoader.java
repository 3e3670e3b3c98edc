/*
 * Wraps the IMultiAdObject from a QumengInterstitial so it can be shown as an interaction ad
 * through the RewardWrapper contract. showAd stores the extras and reports the show stage. It
 * returns false when the object is missing or the activity is finishing or destroyed. Otherwise it
 * hands showInteractionAd an ADInteractionListener, which reports the exposure, click and failure
 * stages and relays each SDK event to the caller's listener. No VideoAdForwarder is set on this
 * path.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.report.AdReporter;
import ad.reward.RewardWrapper;
import app.adlistener.AdActionListener2;
import app.interstitial.QumengInterstitial;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import org.json.JSONObject;

public class QmInterstitialLoader extends RewardWrapper<QumengInterstitial> {

    private static final String TAG = "QmInterstitialLoader";

    /**
     * Read once in the constructor, and isReady checks only that it is non-null.
     */
    private final IMultiAdObject adObject;

    public QmInterstitialLoader(QumengInterstitial qumeng) {
        super(qumeng);
        adObject = qumeng.getAd();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.adConfig;
    }

    @Override
    public boolean showAd(Activity activity, JSONObject extras, AdActionListener2 listener) {

        ad.extras = extras;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), "", "");

        // No error is logged on this path, so a false return leaves only the show stage report
        // behind.
        if (adObject == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        adObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
            @Override
            public void onADExposed() {
                AdLogger.info(TAG, "onAdShow");
                listener.onAdClicked(ad);
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure), "", "");
                // Exposure also uploads the ad's info through the shared AdManager's adLoader,
                // after the exposure stage has been reported.
                AdManager.getInstance().adLoader.uploadAdInfo(ad);
            }

            @Override
            public void onAdClick() {
                AdLogger.info(TAG, "onAdClicked");
                listener.onAdClosed(ad);
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", "");
            }

            @Override
            public void onAdClose(Bundle bundle) {
                // The Bundle passed by the SDK is not read.
                AdReporter.reportAdOpened(ad);
                listener.onAdToggled(ad, true);
                listener.onAdShown(ad);
            }

            @Override
            public void onAdFailed(String error) {
                // A failure after show marks the ad not loaded, reports the SDK's error text and
                // passes it to the caller's listener.
                ad.loaded = false;
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_exposure_failed), error, "");
                listener.onAdError(ad, error);
            }
        });
        // true only means the show was requested, and later outcomes, failure included, arrive
        // through the listener above.
        return true;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return adObject != null;
    }
}
