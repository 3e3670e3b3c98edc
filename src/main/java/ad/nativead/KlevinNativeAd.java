/*
 * Wraps a NativeAd as an AdItem with a public adView for rendering. onDestroy destroys the wrapped
 * ad and clears the reference, and the null check makes repeated calls do nothing.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import com.tencent.klevin.ads.ad.NativeAd;

import org.json.JSONObject;

public final class KlevinNativeAd extends AdItem<NativeAd> {

    /************************************************渲染层数据对象*****************************************/
    public View adView;
    /*************************************************渲染层数据对象**************************************/

    public KlevinNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    @Override
    public void onDestroy() {
        if (data != null) {
            data.destroy();
            data = null;
        }
    }

}
