/*
 * Shows an already loaded TT full-screen video ad as an interstitial. loadAd stores the extras,
 * reports the show stage and wraps the listener onto the ad. It shows the video only if the SDK
 * ad, the ad's own interaction listener and a live activity are all present. In that case it
 * reports a win price and the ecpm to the SDK, attaches that interaction listener, starts the ad's
 * tracker and shows the video. onDestroy releases the tracker after the base cleanup.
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
import app.interstitial.TtFullScreenInterstitial;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.albevo.combine.utils.AdTracker;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;

import org.json.JSONObject;

public class TtInterstitialWrapper extends BaseAdPresenter<TtFullScreenInterstitial> {
    private static final String TAG = "TtMixInterstitialWrapper";
    private final TTFullScreenVideoAd fullScreenVideoAd;

    public TtInterstitialWrapper(TtFullScreenInterstitial ad) {
        super(ad);
        fullScreenVideoAd = ad.getAd();
    }

    @Override
    public void loadAd(@NonNull Activity activity, @Nullable JSONObject config, @NonNull AdListener2 listener) {
        ad.extras = config;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_show), "", "");
        ad.adListener = new AdListenerWrapper(listener);
        // ad.interstitialListener must already be set, because it is the only interaction listener
        // the SDK ad is given here.
        if (fullScreenVideoAd == null || ad.interstitialListener == null || activity.isFinishing() || activity.isDestroyed()) {
            AdLogger.error(TAG, "show gdt half interstitial ad error");
            return;
        }
        // This runs on every show, not only when ad.scalable is set. win gets the value from
        // RandomScaler, while setPrice gets the ecpm itself.
        double winPrice = RandomScaler.randomDecrease(ad.ecpm);
        fullScreenVideoAd.win(winPrice);
        fullScreenVideoAd.setPrice((double) ad.ecpm);
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(ad.interstitialListener);
        // Started just before the show call; onDestroy is where it is released.
        ad.tracker.start();
        fullScreenVideoAd.showFullScreenVideoAd(activity);
        AdLogger.log("tt mix interstitial :" + winPrice);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdTracker tracker = ad.tracker;
        // Release runs only when the ad has a tracker.
        if (tracker != null) {
            tracker.release();
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return fullScreenVideoAd != null;
    }
}
