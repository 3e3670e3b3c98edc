/*
 * Wraps a NativeAdvanceAd as an AdItem, alongside the rendered adView and an INativeAdvanceData
 * held in adData, which getAdData returns. onDestroy calls destroyAd on the wrapped ad once and
 * then clears it; adData is left as it is.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import org.json.JSONObject;

public class HeytapNativeAd extends AdItem<NativeAdvanceAd> {

    /************************************************渲染层数据对象*****************************************/
    public View adView;
    public INativeAdvanceData adData;
    /*************************************************渲染层数据对象**************************************/

    public HeytapNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    public INativeAdvanceData getAdData() {
        return adData;
    }

    @Override
    public void onDestroy() {
        if (data != null) {
            data.destroyAd();
            data = null;
        }
    }
}
