/*
 * Adapts a Klevin RewardAd held by a KlevinRewardAd entry to the shared RewardWrapper contract.
 * showAd stores the caller's extras, reports a show-start stage, keeps the listener and then plays
 * the ad. Both showAd and isReady accept the ad only while the SDK object is non-null and reports
 * itself valid, so a ready check and a show agree.
 */
package ad.reward;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.klevin.ads.ad.RewardAd;

import org.json.JSONObject;

import ad.model.AdConfig;
import ad.report.AdReporter;
import app.adlistener.AdActionListener2;
import rewardads.KlevinRewardAd;
import com.albevo.player.services.base.AppContext2;
import ad.loader.ResIds.StringRes2;

public class KlevinRewardWrapper extends RewardWrapper<KlevinRewardAd> {
    private final RewardAd klevinAd;

    public KlevinRewardWrapper(KlevinRewardAd ad) {
        super(ad);
        klevinAd = ad.getAd();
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
        // The listener goes into bidInfo before the validity check, so it stays set even when
        // false is returned.
        ad.bidInfo = listener;
        if (klevinAd != null && klevinAd.isValid()) {
            klevinAd.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return klevinAd != null && klevinAd.isValid();
    }
}
