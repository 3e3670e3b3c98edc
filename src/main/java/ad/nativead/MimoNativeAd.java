/*
 * Wraps a NativeAdData as an AdItem and also holds a NativeAd object and the rendered adView.
 * onDestroy destroys and clears only nativeAd, so the data reference stays set after destruction;
 * a second call does nothing.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

import org.json.JSONObject;

public final class MimoNativeAd extends AdItem<NativeAdData> {

    /************************************************渲染层数据对象*****************************************/
    public View adView;
    public NativeAd nativeAd;
    /*************************************************渲染层数据对象**************************************/

    public MimoNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void onDestroy() {
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
            this.nativeAd = null;
        }
    }
}
