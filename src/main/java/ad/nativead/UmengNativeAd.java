/*
 * Wraps a UMNativeAD as an AdItem with a public adView for rendering. onDestroy destroys the
 * wrapped ad and clears it, and the null check makes later calls do nothing.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import com.umeng.union.UMNativeAD;

import org.json.JSONObject;

public class UmengNativeAd extends AdItem<UMNativeAD> {

    /************************************************渲染层数据对象*****************************************/
    public View adView;

    /*************************************************渲染层数据对象**************************************/

    public UmengNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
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
