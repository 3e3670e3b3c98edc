/*
 * Wraps a loaded reward-video ad as an AdItem, keeping the AdConfig passed in so getSource can
 * report it.
 */
package rewardads;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import org.json.JSONObject;

import ad.AdItem;
import app.adlistener.AdActionListener2;
import ad.model.AdConfig;


public class BaiduRewardAd extends AdItem<RewardVideoAd> {

    public final AdConfig listener;
    public AdActionListener2 bidInfo;

    public BaiduRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig listener) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = listener;
    }

    @Override
    public AdConfig getSource() {
        return listener;
    }

    /**
     * Teardown only drops the reference to the wrapped ad; no release call is made on it.
     */
    @Override
    public void onDestroy() {
        data = null;
    }

}
