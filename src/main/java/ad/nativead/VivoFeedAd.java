/*
 * Wraps a VivoNativeAd as an AdItem and holds the rendered adView, a TaskEventListener in
 * adContainer and a NativeResponse for rendering. onDestroy only clears the wrapped ad reference;
 * adView, adContainer and nativeResponse keep their values.
 */
package ad.nativead;


import ad.AdItem;

import android.view.View;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.json.JSONObject;

import app.task.callback.TaskEventListener;

public class VivoFeedAd extends AdItem<VivoNativeAd> {

    /************************************************渲染层数据对象*****************************************/
    public View adView;
    public TaskEventListener adContainer;
    public NativeResponse nativeResponse;
    /*************************************************渲染层数据对象**************************************/

    public VivoFeedAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    @Override
    public void onDestroy() {
        this.data = null;
    }

}
