/*
 * Wraps an IMultiAdObject as an AdItem with a public adView for the rendered view; onDestroy only
 * drops the reference to the ad object and calls no release method on it.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import com.qumeng.advlib.core.IMultiAdObject;

import org.json.JSONObject;

public class QumengNativeAd extends AdItem<IMultiAdObject> {
    /************************************************渲染层数据对象*****************************************/
    public View adView;
    /*************************************************渲染层数据对象**************************************/

    public QumengNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    @Override
    public void onDestroy() {
        this.data = null;
    }
}
