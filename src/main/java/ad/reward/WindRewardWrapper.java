/*
 * Adapts a WindRewardedVideoAd held by a WindRewardAd entry to RewardWrapper. showAd stores
 * extras, reports a show-start stage and keeps the caller's listener in bidInfo. It then shows the
 * ad with a null second argument and attaches no callbacks here.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.albevo.player.services.base.AppContext2;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import org.json.JSONObject;

import ad.loader.ResIds.StringRes2;
import ad.model.AdConfig;
import ad.report.AdReporter;
import app.adlistener.AdActionListener2;
import rewardads.WindRewardAd;

public class WindRewardWrapper extends RewardWrapper<WindRewardAd> {
    private final WindRewardedVideoAd windAd;

    public WindRewardWrapper(WindRewardAd ad) {
        super(ad);
        windAd = ad.getAd();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.listener;
    }

    @Override
    public boolean showAd(final Activity context, JSONObject jo, final AdActionListener2 listener) {
        ad.extras = jo;
        AdReporter.reportAdStage(ad,
                AppContext2.getInstance().getString(StringRes2.SHOW_START),
                "",
                "");

        ad.bidInfo = listener;
        // Readiness and showing both depend only on the SDK ad being non-null, so a non-null ad
        // always yields true.
        if (windAd != null) {
            windAd.show(context, null);
            return true;
        } else {
            return false;
        }

    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return windAd != null;
    }

}
