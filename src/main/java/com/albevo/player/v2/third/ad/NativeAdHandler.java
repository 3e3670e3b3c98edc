/*
 * Holds one static handler that takes a native unified ad together with its refresh callback.
 */
package com.albevo.player.v2.third.ad;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class NativeAdHandler {
    public static void handleNativeAd(AdCallback refreshCallBack, NativeUnifiedADData data) {
    }
}
