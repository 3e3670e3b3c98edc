/*
 * Wraps an INativeAd as an AdItem with a public adView for rendering; onDestroy only clears the
 * data reference.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import org.json.JSONObject;

public class HuaweiNativeAd extends AdItem<INativeAd> {

    /************************************************渲染层数据对象*****************************************/
    public View adView;

    /*************************************************渲染层数据对象**************************************/

    public HuaweiNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    /**
     * Maps the ad's creative type to 1 for the codes 101, 102, 103, 107 and 110 and to 0 for any
     * other code; both case groups return the same value.
     */
    public int getMediaType(INativeAd ad) {
        int type = ad.getCreativeType();
        switch (type) {

            case 101:
            case 102:
            case 103: {
                return 1;
            }

            case 107:
            case 110:
            {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        this.data = null;
    }
}
