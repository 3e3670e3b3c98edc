/*
 * Keeps a loaded reward-video ad in an AdItem together with the AdConfig passed as its last
 * constructor argument.
 */
package rewardads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.json.JSONObject;

import ad.AdItem;
import ad.model.AdConfig;


public class TouTiaoRewardAd extends AdItem<TTRewardVideoAd> {
    public AdConfig listener;
    public TouTiaoRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig ad) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = ad;
    }

    @Override
    public void onDestroy() {
        // Only drops the reference; onDestroy may be called repeatedly without effect.
        if (data != null) {
            data = null;
        }
    }

    @Override
    public AdConfig getSource() {
        return listener;
    }
}
