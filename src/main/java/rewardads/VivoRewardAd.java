/*
 * Wraps a loaded reward-video ad as an AdItem and records the AdConfig it belongs to for
 * getSource.
 */
package rewardads;

import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.json.JSONObject;

import ad.AdItem;
import app.adlistener.AdActionListener2;
import ad.model.AdConfig;


public class VivoRewardAd extends AdItem<UnifiedVivoRewardVideoAd> {
    public AdActionListener2 bidInfo;
    public AdConfig listener;

    /**
     * All arguments but the last go to AdItem unchanged.
     */
    public VivoRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig listener) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = listener;
    }

    @Override
    public AdConfig getSource() {
        return listener;
    }

    /**
     * Teardown drops the held ad reference and calls no release method on it.
     */
    @Override
    public void onDestroy() {
        data = null;
    }
}
