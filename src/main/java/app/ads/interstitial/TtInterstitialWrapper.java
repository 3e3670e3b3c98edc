/*
 * Shows the TTFullScreenVideoAd held by a TtFullScreenInterstitial through the RewardWrapper
 * contract, and releases the ad's tracker on destroy. showAd stores the extras, reports the show
 * stage and wraps the caller's listener in a VideoAdForwarder. Before showing it requires the
 * video ad, the interstitial listener already set on the ad, and a live activity. It then reports
 * prices, starts the tracker, attaches that listener and shows.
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
import app.interstitial.TtFullScreenInterstitial;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.AdHelper;
import com.albevo.combine.utils.AdTracker;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import videoad.VideoAdForwarder;

import org.json.JSONObject;

public class TtInterstitialWrapper extends RewardWrapper<TtFullScreenInterstitial> {

    private static final String TAG = "TtInterstitialWrapper";

    private final TTFullScreenVideoAd fullScreenVideoAd;
    private AdHelper helper;
    public TtInterstitialWrapper(TtFullScreenInterstitial ad) {
        super(ad);
        fullScreenVideoAd = ad.getAd();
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
        if (fullScreenVideoAd == null || ad.interstitialListener == null || activity.isFinishing() || activity.isDestroyed()) {
            AdLogger.error(TAG, "show tt half interstitial ad error");
            return false;
        }
        // Report the scaled winning price and the real price before showing
        double ecpm = RandomScaler.randomDecrease(ad.ecpm);
        fullScreenVideoAd.win(ecpm);
        fullScreenVideoAd.setPrice((double) ad.ecpm);
        // The tracker is started just before the show, and onDestroy releases it.
        ad.tracker.start();
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(ad.interstitialListener);
        fullScreenVideoAd.showFullScreenVideoAd(activity);
        AdLogger.debug("tt interstitial :" + ecpm);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null tracker is skipped, so destroy still completes when no tracker was set.
        AdTracker tracker = ad.tracker;
        if (tracker != null) {
            tracker.release();
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return fullScreenVideoAd != null;
    }
}
