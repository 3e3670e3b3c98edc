/*
 * Shows the KsInterstitialAd taken from a KsInterstitial through the RewardWrapper contract.
 * showAd records the extras, reports the show stage and wraps the caller's listener in a
 * VideoAdForwarder before any check. It then refuses when the ad is missing or the activity is
 * finishing or destroyed. Otherwise it passes a randomly lowered bid in bidding mode, builds a
 * portrait play config and asks the SDK to show.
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
import app.interstitial.KsInterstitial;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.CombineAdUtils;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import videoad.VideoAdForwarder;

import org.json.JSONObject;

public class KsInterstitialWrapper extends RewardWrapper<KsInterstitial> {

    private static final String TAG = "KsInterstitialWrapper";

    private final KsInterstitialAd interstitialAd;

    public KsInterstitialWrapper(KsInterstitial interstitial) {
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

        if (interstitialAd == null || activity.isFinishing() || activity.isDestroyed()) {
            AdLogger.error(TAG, "show ks half interstitial ad error");
            return false;
        }
        // In bidding mode the scaled price is passed as the winning bid
        if (ad.scalable) {
            // randomDecrease gives the bid sent to the SDK while ad.ecpm itself is left unchanged,
            // and the int cast then truncates the result.
            float ecpm = RandomScaler.randomDecrease(ad.ecpm);
            AdLogger.debug("ks interstitial win:" + ecpm);
            interstitialAd.setBidEcpm((int) ecpm);
        }
        // Sound is enabled exactly when CombineAdUtils.isCloseable returns true for this ad, and
        // landscape is turned off so the video plays in portrait.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(CombineAdUtils.isCloseable(ad))
                .showLandscape(false)
                .build();

        interstitialAd.showInterstitialAd(activity, videoPlayConfig);
        return true;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Only null is checked, so any non-null ad counts as ready.
        return interstitialAd != null;
    }
}
