/*
 * Wraps a loaded TTNativeExpressAd with the ad ID it was requested under, so AdLoader can deliver
 * it as a ContentHolder.
 */
package com.albevo.player.v2.ui.video.holder.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.albevo.player.v2.business.media.model.ContentHolder;

public class TtExpressAd implements ContentHolder<TTNativeExpressAd> {

    private TTNativeExpressAd ad;
    private String adId;

    public TtExpressAd(TTNativeExpressAd ttNativeExpressAd, String adID) {
        this.ad = ttNativeExpressAd;
        this.adId = adID;
    }

    @Override
    public TTNativeExpressAd getContent() {
        return ad;
    }

    @Override
    public String getName() {
        // Returns the ad ID, not a display title.
        return adId;
    }
}
