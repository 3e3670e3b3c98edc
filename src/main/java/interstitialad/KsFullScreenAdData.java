/*
 * Full-screen video ad item that holds a KsFullScreenVideoAd together with its AdConfig, which
 * getSource() returns. Destroying it only drops the reference to the SDK object and calls no SDK
 * cleanup method.
 */
package interstitialad;

import ad.AdItem;
import ad.model.AdConfig;


import app.adlistener.AdActionListener2;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import org.json.JSONObject;

/**
 * 快手
 */
public final class KsFullScreenAdData extends AdItem<KsFullScreenVideoAd> {

    public final AdConfig adConfig;
    public AdActionListener2 extraInfo;

    public KsFullScreenAdData(ad.model.AdItem source, String tagId, String sourceId, boolean isCache, JSONObject jsonObject, long weight, boolean canRubDuplication, AdConfig adConfig) {
        super(source, tagId, sourceId, isCache, jsonObject, weight, canRubDuplication);
        this.adConfig = adConfig;
    }

    @Override
    public AdConfig getSource() {
        return adConfig;
    }

    @Override
    public void onDestroy() {
        data = null;
    }
}
