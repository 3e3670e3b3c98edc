/*
 * Wraps a TtFullScreenInterstitial's TTFullScreenVideoAd. show needs both the ad and the entry's
 * interstitialListener, plus a live activity. It reports a win, sets the price, attaches the
 * entry's own interaction listener, starts the entry's tracker and then shows the video. onDestroy
 * releases that tracker after the base cleanup.
 */
package ad.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdTracker;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;

import ad.listener.AdEventListener;
import ad.loader.R;
import ad.report.AdReporter;
import app.interstitial.TtFullScreenInterstitial;

import org.json.JSONObject;

public class TtInterstitialWrapper extends InterstitialWrapper<TtFullScreenInterstitial> {


    private static final String TAG = "TtInterstitialWrapper";
    private final TTFullScreenVideoAd ad;

    public TtInterstitialWrapper(TtFullScreenInterstitial data) {
        super(data);
        ad = data.getAd();
    }

    @Override
    public void show(Activity activity, JSONObject jsonObject, AdEventListener listener) {
        data.extras = jsonObject;
        AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_start), "", "");
        data.adListener = listener;
        // A null interstitialListener blocks showing just like a null ad. In both cases only a log
        // line is written.
        if (null != ad && data.interstitialListener != null && !activity.isFinishing() && !activity.isDestroyed()) {
            double price = RandomScaler.randomDecrease(data.ecpm);
            // Unlike the GDT and KS wrappers, this is not gated on scalable. win receives the
            // randomly decreased value, while setPrice receives the unscaled ecpm.
            ad.win(price);
            ad.setPrice((double) data.ecpm);
            ad.setFullScreenVideoAdInteractionListener(data.interstitialListener);
            // The tracker starts before the video is shown, so it covers the whole display.
            data.tracker.start();
            ad.showFullScreenVideoAd(activity);
            AdLogger.error(TAG, "tt test  show full screee");
            AdLogger.info("tt interstitial :" + price);
        } else {
            AdLogger.error(TAG, "show tt half interstitial ad error");
        }
    }

    @Override
    public void onDestroy() {
        // The base class destroys the entry first. The tracker is released afterwards, and only if
        // one exists.
        super.onDestroy();
        AdTracker tracker = data.tracker;
        if (null != tracker) {
            tracker.release();
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return null != ad;
    }
}
