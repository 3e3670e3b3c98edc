/*
 * Interstitial ad item that wraps a UnifiedInterstitialAD and carries the AdConfig returned by
 * getSource(). onDestroy calls destroy on the SDK object and then drops the reference. A second
 * call does nothing, because data is then null.
 */
package interstitialad;

import ad.AdItem;
import ad.model.AdConfig;


import app.adlistener.AdActionListener2;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.json.JSONObject;

/**
 * 广点通
 */
public final class GdtInterstitialAdData extends AdItem<UnifiedInterstitialAD> {
    public final AdConfig adConfig;
    public AdActionListener2 extraInfo;

    public GdtInterstitialAdData(ad.model.AdItem source, String tagId, String sourceId, boolean isCache, JSONObject jsonObject, long weight, boolean canRubDuplication, AdConfig adConfig) {
        super(source, tagId, sourceId, isCache, jsonObject, weight, canRubDuplication);
        this.adConfig = adConfig;
    }

    @Override
    public void onDestroy() {
        if (data != null) {
            data.destroy();
            data = null;
        }
    }

    @Override
    public AdConfig getSource() {
        return adConfig;
    }
}
