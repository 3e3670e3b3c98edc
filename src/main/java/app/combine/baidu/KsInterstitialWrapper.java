/*
 * Shows an already loaded KS interstitial held by a KsInterstitial. loadAd stores the extras,
 * reports the show stage and wraps the caller's listener onto the ad. If the SDK ad exists and the
 * activity is alive, it optionally sets a bid derived from the ecpm, then shows the ad with a
 * portrait play config. isReady only checks that the constructor captured an SDK ad.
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
import app.interstitial.KsInterstitial;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.CombineAdUtils;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import org.json.JSONObject;

public class KsInterstitialWrapper extends BaseAdPresenter<KsInterstitial> {
    private static final String TAG = "KsMixInterstitialWrapper";
    private final KsInterstitialAd interstitialAd;

    public KsInterstitialWrapper(KsInterstitial ad) {
        super(ad);
        interstitialAd = ad.getAd();
    }

    @Override
    public void loadAd(@NonNull Activity activity, @Nullable JSONObject config, @NonNull AdListener2 listener) {
        ad.extras = config;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_show), "", "");
        ad.adListener = new AdListenerWrapper(listener);
        // Only null and the activity state are checked here; failing the check logs and returns
        // without any listener callback.
        if (interstitialAd == null || activity.isFinishing() || activity.isDestroyed()) {
            AdLogger.error(TAG, "show ks half interstitial ad error");
            return;
        }

        if (ad.scalable) {
            // The bid is the value RandomScaler.randomDecrease returns for ecpm. The int cast
            // below then drops any fraction, so 8.9 becomes 8.
            float winPrice = RandomScaler.randomDecrease(ad.ecpm);
            AdLogger.log("ks mix interstitial win:" + winPrice);
            interstitialAd.setBidEcpm((int) winPrice);
        }
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(CombineAdUtils.isCloseable(ad))
                .showLandscape(false)
                .build();
        interstitialAd.showInterstitialAd(activity, playConfig);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // The activity is checked at show time, not here.
        return interstitialAd != null;
    }
}
