/*
 * Adapts a loaded UnifiedInterstitialAD, taken from GdtInterstitialAdData, to the RewardWrapper
 * contract for full-screen display. showAd first stores the extras and the action listener on the
 * shared ad data object and reports a stage, and only then checks readiness, so the stage is
 * reported even when nothing is shown. isReady applies the same null-and-valid test that showAd
 * uses.
 */
package ad.fullscreen2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.report.AdReporter;
import ad.reward.RewardWrapper;
import app.adlistener.AdActionListener2;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import interstitialad.GdtInterstitialAdData;

import org.json.JSONObject;

public class GdtFullScreenAd extends RewardWrapper<GdtInterstitialAdData> {

    private final UnifiedInterstitialAD gdtAd;

    public GdtFullScreenAd(GdtInterstitialAdData adData) {
        super(adData);
        gdtAd = adData.getAd();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.adConfig;
    }

    @Override
    public boolean showAd(Activity activity, JSONObject extraOne, AdActionListener2 listener) {
        ad.extras = extraOne;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.B), "", "");
        ad.extraInfo = listener;
        // Returns false without displaying anything when the ad is missing or no longer valid.
        if (gdtAd != null && gdtAd.isValid()) {
            gdtAd.showFullScreenAD(activity);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return gdtAd != null && gdtAd.isValid();
    }
}
