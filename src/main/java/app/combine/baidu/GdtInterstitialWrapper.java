/*
 * Shows an already loaded GDT unified interstitial held by a GdtInterstitial. The constructor
 * captures the SDK ad once. loadAd stores the extras, reports the show stage and wraps the
 * caller's listener onto the ad. Then, if the SDK ad is valid and the activity is still alive, it
 * optionally sends a win notification with the ecpm and shows the ad. isReady applies the same
 * null and validity test.
 */
package app.combine.baidu;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.loader.ResIds;
import ad.presenter.BaseAdPresenter;
import ad.report.AdReporter;
import ads.listener.AdListener2;
import ads.wrapper.AdListenerWrapper;
import app.interstitial.GdtInterstitial;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.json.JSONObject;

public class GdtInterstitialWrapper extends BaseAdPresenter<GdtInterstitial> {
    private static final String TAG = "GdtMixInterstitialWrapper";
    private final UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialWrapper(GdtInterstitial ad) {
        super(ad);
        interstitialAd = ad.getAd();
    }

    @Override
    public void loadAd(@NonNull Activity activity, @Nullable JSONObject config, @NonNull AdListener2 listener) {
        ad.extras = config;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_show), "", "");
        ad.adListener = new AdListenerWrapper(listener);
        // On this path the method only logs and returns; the listener gets no callback here,
        // though the show stage was already reported.
        if (interstitialAd == null || !interstitialAd.isValid() || activity.isFinishing() || activity.isDestroyed()) {
            AdLogger.error(TAG, "show gdt half interstitial ad error");
            return;
        }
        if (ad.scalable) {
            // The int cast truncates any fraction, so an ecpm of 12.7 is sent as 12.
            interstitialAd.sendWinNotification((int) ad.ecpm);
            AdLogger.log("gdt mix interstitial:" + ad.ecpm);
        }
        interstitialAd.show(activity);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return interstitialAd != null && interstitialAd.isValid();
    }
}
