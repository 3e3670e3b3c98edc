// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

import android.view.View;

import adstub.StandInAds;

/** A template ad: render hands its placeholder view to the listener. */
public class BDAdvanceNativeExpressAdItem {
    private final View view;
    private final BDAdvanceNativeExpressListener listener;

    BDAdvanceNativeExpressAdItem(View view, BDAdvanceNativeExpressListener listener) {
        this.view = view;
        this.listener = listener;
        StandInAds.onShown(view, listener::onAdShow);
        StandInAds.onClick(view, listener::onAdClicked);
        view.setOnLongClickListener(v -> {
            listener.onAdClose(v);
            return true;
        });
    }

    public void render() {
        StandInAds.post(() -> listener.onAdRenderSuccess(view, -1, -2));
    }
}
