/*
 * Adapts a Mi RewardVideoAd held by a MiRewardAd entry to RewardWrapper. showAd stores extras,
 * reports a show-start stage and keeps the caller's listener in bidInfo, then hands the SDK the
 * entry's own rewardListener to play with.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import org.json.JSONObject;

import ad.model.AdConfig;
import ad.report.AdReporter;
import app.adlistener.AdActionListener2;
import rewardads.MiRewardAd;
import com.albevo.player.services.base.AppContext2;
import ad.loader.ResIds.StringRes2;

public class MiRewardWrapper extends RewardWrapper<MiRewardAd> {
    private final RewardVideoAd miAd;

    public MiRewardWrapper(MiRewardAd ad) {
        super(ad);
        miAd = ad.getAd();
    }

    @Override
    public AdConfig getAdListener() {
        return ad.listener;
    }

    @Override
    public boolean showAd(Activity context, JSONObject jo, final AdActionListener2 listener) {
        ad.extras = jo;
        AdReporter.reportAdStage(ad,
                AppContext2.getInstance().getString(StringRes2.SHOW_START),
                "",
                "");
        ad.bidInfo = listener;
        // Both the SDK ad and the entry's rewardListener must exist. isReady checks only the ad,
        // so a wrapper that reports ready can still return false here.
        if (miAd != null&& ad.rewardListener != null) {
            miAd.showAd(context, ad.rewardListener);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return miAd != null;
    }
}
