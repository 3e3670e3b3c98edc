/*
 * Wraps a loaded ExpressInterstitialAd as an AdItem, passing the load parameters to the base class
 * and keeping the AdConfig that getSource returns. Destroying it only drops the ad reference and
 * calls nothing on the ad object.
 */
package app.interstitial;

import ad.AdItem;
import ad.listener.AdEventListener;
import ad.model.AdConfig;


import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.albevo.combine.utils.AdTracker;

import org.json.JSONObject;

public final class BaiduInterstitial extends AdItem<ExpressInterstitialAd> {

    public BaiduInterstitial(ad.model.AdItem adParams, String sid, String source, boolean bidding, JSONObject content, long timeout, boolean rtbScaling, AdConfig adConfig) {
        super(adParams, sid, source, bidding, content, timeout, rtbScaling);
        this.adConfig = adConfig;
    }

    /**
     * Left null until a caller assigns it; nothing in this class reads it.
     */
    public AdEventListener adListener;
    public final AdConfig adConfig;
    public final AdTracker tracker = new AdTracker();

    @Override
    public AdConfig getSource() {
        return adConfig;
    }

    @Override
    public void onDestroy() {
        this.data = null;
    }

}
