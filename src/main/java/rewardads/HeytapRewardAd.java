/*
 * Holds a loaded reward-video ad as an AdItem together with its AdConfig, which getSource returns.
 */
package rewardads;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;

import org.json.JSONObject;

import ad.AdItem;
import app.adlistener.AdActionListener2;
import ad.model.AdConfig;


public class HeytapRewardAd extends AdItem<RewardVideoAd> {
    public AdConfig listener;
    public AdActionListener2 bidInfo;
    public HeytapRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig listener) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // Releases the wrapped ad through its own destroyAd call; when nothing was loaded, data is
        // null and teardown does nothing.
        if (data != null) {
            data.destroyAd();
        }
    }

    @Override
    public AdConfig getSource() {
        return listener;
    }
}
