/*
 * Wraps a NativeUnifiedADData as an AdItem and keeps its rendered view in adView. On destroy, a
 * scalable ad that was never consumed first sends a loss notification, then the data is destroyed
 * and cleared, so a second call does nothing.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.json.JSONObject;

public final class GdtNativeAd extends AdItem<NativeUnifiedADData> {

    /************************************************渲染层数据对象*****************************************/
    public View adView;
    /*************************************************渲染层数据对象**************************************/

    public GdtNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    @Override
    public void onDestroy() {
        if (data != null) {
            if (scalable && !consumed) {
                // The reported loss price is ecpm passed through RandomScaler and then cast to
                // int.
                int loss = (int) RandomScaler.randomIncrease(ecpm);
                data.sendLossNotification(loss, 1, "");
                AdLogger.log("gdt native feed loss:" + loss);
            }
            data.destroy();
            data = null;
        }
    }

}
