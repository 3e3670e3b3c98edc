/*
 * Holds a reward-video handler as an AdItem and clears its cached video and bitmap data on
 * teardown.
 */
package rewardads;

import com.mbridge.msdk.out.MBRewardVideoHandler;

import org.json.JSONObject;

import ad.AdItem;
import app.adlistener.AdActionListener2;
import ad.model.AdConfig;


public class MintegralRewardAd extends AdItem<MBRewardVideoHandler> {

    public final AdConfig listener;
    public AdActionListener2 bidInfo;

    public MintegralRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig listener) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // Caches are cleared while the handler is still reachable; the null check makes repeated
        // onDestroy calls harmless.
        if (data != null) {
            data.clearVideoCache();
            data.clearBitmapCache();
            data = null;
        }
    }

    /**
     * Returns the config given at construction; it is final, so it never changes.
     */
    @Override
    public AdConfig getSource() {
        return listener;
    }
}
