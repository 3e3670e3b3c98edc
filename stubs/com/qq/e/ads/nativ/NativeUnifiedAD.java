// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.GdtAd;

import java.util.ArrayList;
import java.util.List;

import adstub.StandInAds;

public class NativeUnifiedAD extends GdtAd {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadData(int count) {
        StandInAds.post(() -> {
            if (noFill()) {
                listener.onNoAD(noFillError());
                return;
            }
            List<NativeUnifiedADData> list = new ArrayList<>();
            for (int i = 0; i < count; i++) list.add(new NativeUnifiedADData(posId));
            listener.onADLoaded(list);
        });
    }
}
