/*
 * Wraps a loaded NativeExpressADView with the ad ID it was requested under, so AdLoader can
 * deliver it as a ContentHolder.
 */
package com.albevo.player.v2.ui.video.holder.ad;

import com.albevo.player.v2.business.media.model.ContentHolder;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GdtExpressAd implements ContentHolder<NativeExpressADView> {
    private NativeExpressADView ad;
    private String adId;

    public GdtExpressAd(NativeExpressADView nativeExpressADView, String adID) {
        this.ad = nativeExpressADView;
        this.adId = adID;
    }

    @Override
    public NativeExpressADView getContent() {
        return ad;
    }

    @Override
    public String getName() {
        // Returns the ad ID, not a display title.
        return adId;
    }
}
