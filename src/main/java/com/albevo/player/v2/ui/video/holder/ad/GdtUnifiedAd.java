/*
 * Wraps loaded NativeUnifiedADData with the ad ID it was requested under, so AdLoader can deliver
 * it as a ContentHolder.
 */
package com.albevo.player.v2.ui.video.holder.ad;

import com.albevo.player.v2.business.media.model.ContentHolder;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class GdtUnifiedAd implements ContentHolder<NativeUnifiedADData> {
    private NativeUnifiedADData ad;
    private String adId;


    public GdtUnifiedAd(NativeUnifiedADData nativeUnifiedADData, String adId) {
        this.ad = nativeUnifiedADData;
        this.adId = adId;
    }

    @Override
    public NativeUnifiedADData getContent() {
        return ad;
    }

    @Override
    public String getName() {
        // Returns the ad ID, not a display title.
        return adId;
    }
}
