/*
 * Wraps a loaded ad object as an AdItem alongside the final AdConfig it was built with, returned
 * by getSource.
 */
package rewardads;

import com.qumeng.advlib.core.IMultiAdObject;

import org.json.JSONObject;

import ad.AdItem;
import ad.model.AdConfig;


public class QumengRewardAd extends AdItem<IMultiAdObject> {
    public final AdConfig listener;

    public QumengRewardAd(ad.model.AdItem basic, String prefix, String uuid, boolean needAuction, JSONObject cpm, long expiredTime, boolean scalable, AdConfig listener) {
        super(basic, prefix, uuid, needAuction, cpm, expiredTime, scalable);
        this.listener = listener;
    }

    @Override
    public AdConfig getSource() {
        return listener;
    }

    /**
     * Teardown only nulls the reference; the wrapped object gets no release call.
     */
    @Override
    public void onDestroy() {
        data = null;
    }

}
