/*
 * Wraps a loaded TTDrawFeedAd with its requested ad ID, so AdLoader can deliver it as a
 * ContentHolder.
 */
package com.albevo.player.v2.ui.video.holder.ad;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.albevo.player.v2.business.media.model.ContentHolder;

public class TtDrawAd implements ContentHolder<TTDrawFeedAd> {

    private TTDrawFeedAd ad;
    private String adId;

    public TtDrawAd(TTDrawFeedAd ttDrawFeedAd, String adID) {
        this.ad = ttDrawFeedAd;
        this.adId = adID;
    }

    @Override
    public TTDrawFeedAd getContent() {
        return ad;
    }

    @Override
    public String getName() {
        // Returns the ad ID, not a display title.
        return adId;
    }
}
