/*
 * Shows an already loaded UnifiedInterstitialAD, taken from a GdtInterstitial model, through the
 * BaseAdPresenter contract. show first stores the extras, reports the show stage and installs a
 * forwarding listener on the model. It then checks the SDK ad and the activity; if either can't be
 * used it tells the caller, clears loaded and reports a Debug stage. Otherwise it may send a win
 * notice before showing the ad.
 */
package ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.json.JSONObject;

import app.listener.ItemListener;
import ad.loader.ResIds;
import app.listener.forward.ForwardingVideoListener;
import app.interstitial.GdtInterstitial;
import adview.BaseAdPresenter;
import ad.report.AdReporter;

public class GdtSplashInterstitialWrapper extends BaseAdPresenter<GdtInterstitial> {

    private static final String TAG = "GdtMixSplashInterstitialWrapper";

    /**
     * Taken once from the model in the constructor; show and isReady both treat null as not
     * showable.
     */
    private final UnifiedInterstitialAD ad;


    public GdtSplashInterstitialWrapper(GdtInterstitial adModel) {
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
        // The listener is stored on the model before the checks, so it is set even when the show
        // fails below.
        adView.adListener = new ForwardingVideoListener(adListener);
        // The SDK ad's validity is asked again at show time, not only in isReady; a finishing or
        // destroyed activity also ends the show here.
        if (ad == null || !ad.isValid() || activity.isFinishing() || activity.isDestroyed()) {
            AdLogger.error(TAG, "show gdt half interstitial ad error");
            String debugInfo;
            if (ad == null) {
                debugInfo = "ad|" + true + "|" + activity.isFinishing() + "|" + activity.isDestroyed();
            } else {
                // The Debug detail is "ad|" followed by three flags joined by "|", e.g. an invalid
                // ad on a finishing, live activity gives "ad|false|true|false".
                debugInfo = "ad|" + ad.isValid() + "|" + activity.isFinishing() + "|" + activity.isDestroyed();
            }
            adListener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
            AdReporter.reportAdStage(adView, "Debug", "", debugInfo);
            return;
        }
        // Only a scalable model sends a win notice; the int cast drops any fraction of ecpm, e.g.
        // 12.9 sends 12.
        if (adView.scalable) {
            ad.sendWinNotification((int) adView.ecpm);
            AdLogger.log("gdt mix splash interstitial:"+adView.ecpm);
        }
        ad.show(activity);
        // A Debug report with empty detail marks that the SDK show call was reached.
        AdReporter.reportAdStage(adView, "Debug", "", "");
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ad != null && ad.isValid();
    }

}
