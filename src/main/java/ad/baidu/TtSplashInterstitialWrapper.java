/*
 * Shows a loaded TTFullScreenVideoAd, taken from a TtFullScreenInterstitial model, through the
 * BaseAdPresenter contract. show stores the extras, reports the show stage and installs a
 * forwarding listener. It then requires the ad, the model's interstitialListener and a live
 * activity. If all are there, it sets the win and the price, attaches that listener to the ad,
 * starts the model's tracker and shows the video. onDestroy releases the tracker that show
 * started.
 */
package ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;

import org.json.JSONObject;

import app.listener.ItemListener;
import ad.loader.ResIds;
import app.listener.forward.ForwardingVideoListener;
import app.interstitial.TtFullScreenInterstitial;
import adview.BaseAdPresenter;
import ad.report.AdReporter;

public class TtSplashInterstitialWrapper extends BaseAdPresenter<TtFullScreenInterstitial> {

    private static final String TAG = "TtMixSplashInterstitialWrapper";

    /**
     * Taken once from the model; null fails show and makes isReady false.
     */
    private final TTFullScreenVideoAd ad;

    public TtSplashInterstitialWrapper(TtFullScreenInterstitial adModel) {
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
        // Stored before the checks, so a failed show still leaves the forwarding listener on the
        // model.
        adView.adListener = new ForwardingVideoListener(adListener);
        // The model's interstitialListener is required because it becomes the ad's interaction
        // listener below; without it the show fails like a null ad.
        if (ad == null || adView.interstitialListener == null || activity.isFinishing() || activity.isDestroyed()) {
            AdLogger.error(TAG, "show gdt half interstitial ad error");
            String debugInfo;
            if (ad == null) {
                debugInfo = "ad|" + true + "|" + activity.isFinishing() + "|" + activity.isDestroyed();
            } else {
                // A non-null ad always gives false as the first flag, e.g. "ad|false|false|true"
                // for a destroyed activity.
                debugInfo = "ad|" + false + "|" + activity.isFinishing() + "|" + activity.isDestroyed();
            }
            adListener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
            AdReporter.reportAdStage(adView, "Debug", "", debugInfo);
            return;
        }
        // Every show calls win, not only scalable ones: win gets RandomScaler.randomDecrease of
        // ecpm, while setPrice gets the unscaled ecpm as a double.
        double bidPrice = RandomScaler.randomDecrease(adView.ecpm);
        ad.win(bidPrice);
        ad.setPrice((double) adView.ecpm);
        // The model's own listener receives the SDK's interaction events; this presenter adds none
        // of its own.
        ad.setFullScreenVideoAdInteractionListener(adView.interstitialListener);
        // The tracker is started just before the SDK show, and onDestroy releases it.
        adView.tracker.start();
        ad.showFullScreenVideoAd(activity);
        AdLogger.debug(TAG, "tt test show full screen");
        AdReporter.reportAdStage(adView, "Debug", "", "");
    }

    /**
     * Releases the tracker started in show; the null check covers a presenter destroyed without a
     * tracker.
     */
    @Override
    public void onDestroy() {
        // The base teardown runs first, then the tracker release.
        super.onDestroy();
        if (adView.tracker != null) {
            adView.tracker.release();
        }
    }

    /**
     * Only null is checked; the interaction listener is checked only in show.
     */
    @Override
    public boolean isReady(@NonNull Context context) {
        return ad != null;
    }
}
