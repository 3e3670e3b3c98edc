/*
 * Wraps a loaded KsInterstitialAd as an AdItem, keeping the AdConfig that getSource returns and an
 * AdEventListener field for callers. Destroying it clears only the ad reference and leaves the
 * listener field as it is.
 */
package app.interstitial;

import ad.AdItem;
import ad.listener.AdEventListener;
import ad.model.AdConfig;


import com.kwad.sdk.api.KsInterstitialAd;

import org.json.JSONObject;

public final class KsInterstitial extends AdItem<KsInterstitialAd> {

    public KsInterstitial(ad.model.AdItem adParams, String sid, String source, boolean bidding, JSONObject content, long timeout, boolean rtbScaling, AdConfig adConfig) {
        super(adParams, sid, source, bidding, content, timeout, rtbScaling);
        this.adConfig = adConfig;
    }

    public AdEventListener adListener;
    public final AdConfig adConfig;

    @Override
    public AdConfig getSource() {
        return adConfig;
    }

    @Override
    public void onDestroy() {
        this.data = null;
    }

}
