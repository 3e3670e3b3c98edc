/*
 * Wraps a NativeAd2 as an AdItem and keeps the rendered view in the public adView field; onDestroy
 * just clears the data reference and calls no release method on the wrapped ad.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import app.ads4.NativeAd2;

import org.json.JSONObject;

public final class DefaultNativeAd extends AdItem<NativeAd2> {

    /************************************************渲染层数据对象*****************************************/
    public View adView;
    /*************************************************渲染层数据对象**************************************/

    public DefaultNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    @Override
    public void onDestroy() {
        this.data = null;
    }

}
