/*
 * Shows a loaded KsInterstitialAd, taken from a KsInterstitial model, through the BaseAdPresenter
 * contract. show stores the extras, reports the show stage and installs a forwarding listener
 * before it checks the ad and the activity. A failed check tells the caller, clears loaded and
 * reports the state as a Debug stage. A scalable model first sets a bid from RandomScaler. The ad
 * then plays with sound off and without landscape.
 */
package ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import org.json.JSONObject;

import app.listener.ItemListener;
import ad.loader.ResIds;
import app.listener.forward.ForwardingVideoListener;
import app.interstitial.KsInterstitial;
import adview.BaseAdPresenter;
import ad.report.AdReporter;

public class KsSplashInterstitialWrapper extends BaseAdPresenter<KsInterstitial> {

    private static final String TAG = "KsMixSplashInterstitialWrapper";

    /**
     * Taken once from the model in the constructor; null is the only ad state that show and
     * isReady test.
     */
    private final KsInterstitialAd ad;


    public KsSplashInterstitialWrapper(KsInterstitial adModel) {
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
        // Set before the checks, so the model holds the forwarding listener even when the show
        // fails.
        adView.adListener = new ForwardingVideoListener(adListener);
        // Only null and the activity state stop the show; the SDK ad gets no validity test here.
        if (ad == null || activity.isFinishing() || activity.isDestroyed()) {
            AdLogger.error(TAG, "show ks half interstitial ad error");
            String debugInfo;
            if (ad == null) {
                debugInfo = "ad|" + true + "|" + activity.isFinishing() + "|" + activity.isDestroyed();
            } else {
                // With a non-null ad the first flag is always false, e.g. a destroyed activity
                // gives "ad|false|true|true" or "ad|false|false|true".
                debugInfo = "ad|" + false + "|" + activity.isFinishing() + "|" + activity.isDestroyed();
            }
            adListener.onAdShowFailed(adView, "unknown error");
            adView.loaded = false;
            AdReporter.reportAdStage(adView, "Debug", "", debugInfo);
            return;
        }
        if (adView.scalable) {
            // The bid is whatever RandomScaler.randomDecrease returns for the model's ecpm, cast
            // to int, so any fraction is dropped before setBidEcpm.
            int win = (int) RandomScaler.randomDecrease(adView.ecpm);
            AdLogger.log("ks mix splash interstitial win:" + win);
            ad.setBidEcpm(win);
        }
        // Built fresh for each show: video sound disabled and landscape display off.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(false).showLandscape(false).build();
        ad.showInterstitialAd(activity, config);
        AdReporter.reportAdStage(adView, "Debug", "", "");

    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness means only a non-null ad; the activity state is checked later, in show.
        return ad != null;
    }

}
