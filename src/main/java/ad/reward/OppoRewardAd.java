/*
 * Wraps a loaded Heytap reward video for the shared RewardWrapper flow. showAd records the extras
 * and listener and reports the show stage, tagged with this wrapper's hash code. It plays only
 * when the SDK says the ad is ready. onDestroy releases the SDK ad.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.albevo.player.services.base.AppContext2;

import app.adlistener.AdActionListener2;
import rewardads.HeytapRewardAd;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.report.AdReporter;

import org.json.JSONObject;

public class OppoRewardAd extends RewardWrapper<HeytapRewardAd> {

    /**
     * Assigned only in the constructor and possibly null; every use here checks it first.
     */
    private RewardVideoAd rewardVideoAd;

    public OppoRewardAd(HeytapRewardAd ad) {
        super(ad);
        rewardVideoAd = ad.getContent();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.listener;
    }

    @Override
    public boolean showAd(Activity ctx, JSONObject ext, AdActionListener2 listener) {
        String event = "";
        ad.extras = ext;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_show),
                event, "hashCode|" + hashCode());
        ad.bidInfo = listener;
        if (isReady(ctx)) {
            rewardVideoAd.showAd();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // The wrapper's own teardown runs first, then the SDK ad is destroyed if present.
        super.onDestroy();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }
}
