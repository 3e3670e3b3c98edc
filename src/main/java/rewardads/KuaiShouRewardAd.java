/*
 * Keeps a loaded reward-video ad inside the generic AdItem holder along with the AdConfig supplied
 * at construction.
 */
package rewardads;

import com.kwad.sdk.api.KsRewardVideoAd;

import org.json.JSONObject;

import ad.AdItem;
import ad.model.AdConfig;


public class KuaiShouRewardAd extends AdItem<KsRewardVideoAd> {
    public AdConfig listener;
    /**
     * The last argument is stored as listener and is what getSource returns.
     */
    public KuaiShouRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig ad) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = ad;
    }

    @Override
    public AdConfig getSource() {
        return listener;
    }

    @Override
    public void onDestroy() {
        data = null;
    }
}
