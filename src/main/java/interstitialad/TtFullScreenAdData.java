/*
 * Full-screen video ad item that wraps a TTFullScreenVideoAd and keeps its AdConfig for
 * getSource(). It also exposes a mutable interaction listener and an extra listener that callers
 * can attach. onDestroy only clears the data reference, and both listeners stay set.
 */
package interstitialad;

import ad.AdItem;
import ad.model.AdConfig;


import app.adlistener.AdActionListener2;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.json.JSONObject;

/**
 * 穿山甲
 */
public final class TtFullScreenAdData extends AdItem<TTFullScreenVideoAd> {

    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    public final AdConfig adConfig;
    public AdActionListener2 extraInfo;

    public TtFullScreenAdData(ad.model.AdItem source, String tagId, String sourceId, boolean isCache, JSONObject jsonObject, long weight, boolean canRubDuplication, AdConfig adConfig) {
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
