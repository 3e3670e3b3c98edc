/*
 * Wraps a GdtInterstitial's UnifiedInterstitialAD. show stores the extras and listener on the
 * entry and reports the start stage. It shows the ad only when the ad is valid and the activity is
 * neither finishing nor destroyed, first sending a win notification with ecpm when the entry is
 * scalable. isReady applies the same null and validity check, without the activity test.
 */
package ad.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import ad.listener.AdEventListener;
import ad.loader.R;
import ad.report.AdReporter;
import app.interstitial.GdtInterstitial;

import org.json.JSONObject;

public class GdtInterstitialWrapper extends InterstitialWrapper<GdtInterstitial> {

    private static final String TAG = "GdtInterstitialWrapper";
    private final UnifiedInterstitialAD ad;

    public GdtInterstitialWrapper(GdtInterstitial data) {
        super(data);
        ad = data.getAd();
    }

    @Override
    public void show(Activity activity, JSONObject jsonObject, AdEventListener listener) {
        data.extras = jsonObject;
        AdReporter.reportAdStage(data, AppContext2.getContext().getString(R.string.ad_stage_start), "", "");
        data.adListener = listener;
        // When this check fails, show only logs. The start stage is already reported and the
        // listener is not called.
        if (null != ad && ad.isValid() && !activity.isFinishing() && !activity.isDestroyed()) {
            if (data.scalable) {
                // The win notification takes an int, so data.ecpm is cast before sending.
                ad.sendWinNotification((int) data.ecpm);
                AdLogger.info("gdt interstitial win:" + data.ecpm);
            }
            ad.show(activity);
        } else {
            AdLogger.error(TAG, "show gdt half interstitial ad error");
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return null != ad && ad.isValid();
    }
}
