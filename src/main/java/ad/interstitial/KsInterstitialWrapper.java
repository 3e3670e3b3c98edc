/*
 * Wraps a KsInterstitial's KsInterstitialAd. show stores the extras and listener on the entry,
 * reports the start stage and, when the activity is alive, shows the ad with a portrait video
 * config. It first sets a bid ecpm when the entry is scalable. Readiness is only a non-null check
 * on the ad.
 */
package ad.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.CombineAdUtils;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import ad.listener.AdEventListener;
import ad.loader.R;
import ad.report.AdReporter;
import app.interstitial.KsInterstitial;

import org.json.JSONObject;

public class KsInterstitialWrapper extends InterstitialWrapper<KsInterstitial> {

    private static final String TAG = "KsInterstitialWrapper";
    private final KsInterstitialAd ad;

    public KsInterstitialWrapper(KsInterstitial data) {
        super(data);
        ad = data.getAd();
    }

    @Override
    public void show(Activity activity, JSONObject jsonObject, AdEventListener listener) {
        data.extras = jsonObject;
        AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_start), "", "");
        data.adListener = listener;
        // Unlike the GDT wrapper, there is no validity check. A non-null ad and a live activity
        // are enough to show it.
        if (null != ad && !activity.isFinishing() && !activity.isDestroyed()) {
            if (data.scalable) {
                // The bid sent to the ad is RandomScaler.randomDecrease(data.ecpm), truncated to
                // int, rather than ecpm itself.
                float price = RandomScaler.randomDecrease(data.ecpm);
                AdLogger.info("ks interstitial win:" + price);
                ad.setBidEcpm((int) price);
            }

            // Video sound is enabled exactly when CombineAdUtils.isCloseable(data) returns true,
            // and landscape display is turned off.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(CombineAdUtils.isCloseable(data))
                    .showLandscape(false)
                    .build();
            ad.showInterstitialAd(activity, config);
        } else {
            // On failure only a log line is written. The listener stored above gets no error
            // callback.
            AdLogger.error(TAG, "show ks half interstitial ad error");
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return null != ad;
    }
}
