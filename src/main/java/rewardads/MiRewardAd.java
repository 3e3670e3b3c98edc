/*
 * Wraps a loaded reward-video ad as an AdItem, optionally holding its interaction listener, and
 * frees both on teardown.
 */
package rewardads;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import org.json.JSONObject;

import ad.AdItem;
import app.adlistener.AdActionListener2;
import ad.model.AdConfig;


public class MiRewardAd extends AdItem<RewardVideoAd> {
    public AdConfig listener;
    public RewardVideoAd.RewardVideoInteractionListener rewardListener;
    public AdActionListener2 bidInfo;

    public MiRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig listener) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // recycle runs before the reference is dropped, since afterwards the ad object can no
        // longer be reached from here.
        if (data != null) {
            data.recycle();
            data = null;
        }
        // Dropping the listener as well lets it be collected.
        if (rewardListener != null) {
            rewardListener = null;
        }

    }

    @Override
    public AdConfig getSource() {
        return listener;
    }
}
