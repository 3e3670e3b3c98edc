/*
 * Adapts a KsFullScreenVideoAd, taken from KsFullScreenAdData, to the RewardWrapper contract for
 * full-screen display. showAd records the extras and the action listener on the shared ad data and
 * reports a stage. It then shows the video only if the ad is present and enabled, and isReady uses
 * that same test.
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
import com.albevo.combine.utils.CombineAdUtils;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import interstitialad.KsFullScreenAdData;

import org.json.JSONObject;

public class KsFullScreenAd extends RewardWrapper<KsFullScreenAdData> {

    private final KsFullScreenVideoAd ksAd;

    public KsFullScreenAd(KsFullScreenAdData adData) {
        super(adData);
        ksAd = adData.getAd();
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
        if (ksAd != null && ksAd.isAdEnable()) {
            // Sound is on exactly when CombineAdUtils.isCloseable(ad) returns true, and playback
            // stays in portrait because showLandscape is false.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(CombineAdUtils.isCloseable(ad))
                    .showLandscape(false)
                    .build();
            ksAd.showFullScreenVideoAd(activity, config);
            return true;
        } else {
            // A null or disabled ad yields false after the stage has already been reported and the
            // listener stored.
            return false;
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ksAd != null && ksAd.isAdEnable();
    }
}
