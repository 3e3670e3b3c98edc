/*
 * Wraps an SDK NativeResponse as an AdItem, with a public adView slot for the rendered view;
 * onDestroy only drops the reference to the response and calls no release method on it.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;

import org.json.JSONObject;

public final class BaiduNativeAd extends AdItem<NativeResponse> {

    /************************************************渲染层数据对象*****************************************/
    public View adView;
    /*************************************************渲染层数据对象**************************************/

    public BaiduNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    @Override
    public void onDestroy() {
        this.data = null;
    }
}
