/*
 * Pairs a loaded reward ad object with the AdConfig it came from, so callers can get that config
 * back via getSource.
 */
package rewardads;

import com.tencent.klevin.ads.ad.RewardAd;

import org.json.JSONObject;

import ad.AdItem;
import app.adlistener.AdActionListener2;
import ad.model.AdConfig;


public class KlevinRewardAd extends AdItem<RewardAd> {
    public AdConfig listener;
    public AdActionListener2 bidInfo;
    public KlevinRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig listener) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = listener;
    }

    @Override
    public AdConfig getSource() {
        return listener;
    }

    /**
     * Teardown just drops the held ad so it can be collected; it calls nothing on it.
     */
    @Override
    public void onDestroy() {
        data = null;
    }
}
