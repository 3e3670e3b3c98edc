/*
 * Holds a loaded rewarded-video ad as an AdItem with its AdConfig and destroys the ad on teardown.
 */
package rewardads;

import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import org.json.JSONObject;

import ad.AdItem;
import app.adlistener.AdActionListener2;
import ad.model.AdConfig;


public class WindRewardAd extends AdItem<WindRewardedVideoAd> {

    public final AdConfig listener;
    public AdActionListener2 bidInfo;
    public WindRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig listener) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // destroy is called before the reference is dropped; once nulled, later onDestroy calls
        // skip this block.
        if (data != null) {
            data.destroy();
            data = null;
        }
    }

    @Override
    public AdConfig getSource() {
        return listener;
    }
}
