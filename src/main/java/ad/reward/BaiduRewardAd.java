/*
 * Adapts a loaded Baidu reward video to the shared RewardWrapper contract. The SDK object is taken
 * from the wrapped entry once, at construction. showAd records the extras and the caller's
 * listener on the entry and reports the show stage before playing. Readiness depends only on that
 * object being non-null.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.albevo.player.services.base.AppContext2;

import app.adlistener.AdActionListener2;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.report.AdReporter;

import org.json.JSONObject;

public class BaiduRewardAd extends RewardWrapper<rewardads.BaiduRewardAd> {
    private final RewardVideoAd rewardVideoAd;

    public BaiduRewardAd(rewardads.BaiduRewardAd ad) {
        super(ad);
        // The field is final, so a null content here leaves this wrapper not ready for its whole
        // life.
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
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), event, "");
        ad.bidInfo = listener;
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return rewardVideoAd != null;
    }

}
