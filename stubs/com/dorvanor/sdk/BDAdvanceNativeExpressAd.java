// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

import android.app.Activity;

import adstub.StandInAds;

import java.util.ArrayList;
import java.util.List;

public class BDAdvanceNativeExpressAd {
    private final Activity activity;
    private final String spotId;
    private int adCount = 1;
    private BDAdvanceNativeExpressListener listener;

    public BDAdvanceNativeExpressAd(Activity activity, String spotId) {
        this.activity = activity;
        this.spotId = spotId;
    }

    public void setAdCount(int count) {
        adCount = count;
    }

    public void setExpressViewAcceptedSize(float widthDp, float heightDp) {
    }

    public void setCsjImageAcceptedSize(int widthDp, int heightDp) {
    }

    public void setSourceType(int type) {
    }

    public void registerBxmAdvanceExpressListener(BDAdvanceNativeExpressListener l) {
        listener = l;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (StandInAds.noFill(BDAdvanceRewardAd.NETWORK)) {
                listener.onAdFailed();
                return;
            }
            List<BDAdvanceNativeExpressAdItem> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adCount); i++) {
                list.add(new BDAdvanceNativeExpressAdItem(StandInAds.view(activity, BDAdvanceRewardAd.NETWORK, spotId), listener));
            }
            listener.onLoadExpressList(list);
        });
    }
}
