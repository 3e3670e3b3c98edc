/*
 * Wraps a loaded reward-video ad as an AdItem and, on teardown, reports a bidding loss for
 * scalable ads that were never consumed.
 */
package rewardads;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.json.JSONObject;

import ad.AdItem;
import app.adlistener.AdActionListener2;
import ad.model.AdConfig;


public class GdtRewardAd extends AdItem<RewardVideoAD> {

    public final AdConfig listener;
    public AdActionListener2 bidInfo;

    public GdtRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig listener) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = listener;
    }
    @Override
    public void onDestroy() {
        if (data != null) {
            // Only scalable, unconsumed ads report a loss; the raised price is truncated to int,
            // so 123.9 would be sent as 123.
            if (scalable && !consumed) {
                float newEcpmF = RandomScaler.randomIncrease(ecpm);
                data.sendLossNotification((int) newEcpmF, 1, "");
                AdLogger.warn("gdt reward loss:" + newEcpmF);
            }
            // Cleared after notifying so a second onDestroy call sends nothing.
            data = null;
        }
    }

    @Override
    public AdConfig getSource() {
        return listener;
    }
}
