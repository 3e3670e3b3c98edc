/*
 * Adapts the UnifiedInterstitialAD held by a GdtInterstitial so callers can show it and check
 * whether it is ready through the RewardWrapper contract. showAd stores the extras, reports the
 * show stage and wraps the caller's listener in a VideoAdForwarder before it checks anything.
 * Those steps happen even when it then returns false because the ad is missing or invalid or the
 * activity is finishing or destroyed.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.report.AdReporter;
import ad.reward.RewardWrapper;
import app.adlistener.AdActionListener2;
import app.interstitial.GdtInterstitial;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import videoad.VideoAdForwarder;

import org.json.JSONObject;

public class GdtInterstitialWrapper extends RewardWrapper<GdtInterstitial> {

    private static final String TAG = "GdtInterstitialWrapper";

    /**
     * Read once from the GdtInterstitial in the constructor and final, so it is never replaced in
     * this wrapper.
     */
    private final UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialWrapper(GdtInterstitial interstitial) {
        super(interstitial);
        interstitialAd = interstitial.getAd();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.adConfig;
    }

    @Override
    public boolean showAd(Activity activity, JSONObject extras, AdActionListener2 listener) {
        ad.extras = extras;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), "", "");
        ad.adListener = new VideoAdForwarder(listener);

        // isValid is checked here and in isReady, so an ad that is no longer valid is refused
        // instead of shown.
        if (interstitialAd == null || !interstitialAd.isValid() || activity.isFinishing() || activity.isDestroyed()) {
            AdLogger.error(TAG, "show gdt half interstitial ad error");
            return false;
        }
        // In bidding mode the winning price is reported before showing
        if (ad.scalable) {
            // The int cast truncates the price, so an ecpm of 12.7 is sent as 12.
            interstitialAd.sendWinNotification((int) ad.ecpm);
            AdLogger.debug("gdt interstitial win:" + ad.ecpm);
        }
        interstitialAd.show(activity);
        return true;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return interstitialAd != null && interstitialAd.isValid();
    }
}
