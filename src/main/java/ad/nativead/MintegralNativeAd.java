/*
 * Wraps a Campaign as an AdItem, with a TaskEventListener held in adContainer and an
 * MBNativeHandler in nativeHandler for rendering. onDestroy only clears the campaign reference;
 * neither the handler nor the container is released or cleared here.
 */
package ad.nativead;


import ad.AdItem;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;

import org.json.JSONObject;

import app.task.callback.TaskEventListener;

public class MintegralNativeAd extends AdItem<Campaign> {

    /************************************************渲染层数据对象*****************************************/
    public TaskEventListener adContainer;
    public MBNativeHandler nativeHandler;
    /*************************************************渲染层数据对象**************************************/

    public MintegralNativeAd(ad.model.AdItem source, String userId, String sdk, boolean bidding, JSONObject ext, long time, boolean logged) {
        super(source, userId, sdk, bidding, ext, time, logged);
    }

    @Override
    public void onDestroy() {
        if (data != null) {
            data = null;
        }
    }

}
