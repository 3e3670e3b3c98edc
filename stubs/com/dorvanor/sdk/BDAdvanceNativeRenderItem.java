// Stand-in for the BDAdvance (Bxm) ad SDK in com.dorvanor.sdk: plain placeholder ads, no network traffic.
package com.dorvanor.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import adstub.StandInAds;

/**
 * The ad page: shown full screen over the app; a tap asks the app for a video ad (type 2),
 * closing it ends the page.
 */
public class BDAdvanceNativeRenderItem extends BDAdvanceBaseAppNative {
    private final Context context;
    private final String adId;
    private BDAdvanceNativeRenderListener.AdInteractionListener adListener;
    private BDAppNativeOnClickListener clickListener;
    private Dialog dialog;

    BDAdvanceNativeRenderItem(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void setAdListener(BDAdvanceNativeRenderListener.AdInteractionListener l) {
        adListener = l;
    }

    public void registerBdAppNativeOnClickListener(BDAppNativeOnClickListener l) {
        clickListener = l;
    }

    public void showAd() {
        if (!(context instanceof Activity)) return;
        dialog = StandInAds.showFullScreen((Activity) context, BDAdvanceRewardAd.NETWORK, adId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                if (adListener != null) adListener.onAdShow();
            }

            @Override
            public void onClick() {
                if (adListener != null) adListener.onAdClicked(null);
                if (clickListener != null) clickListener.onClick(2, null);
            }

            @Override
            public void onClose(boolean completed) {
                if (clickListener != null) clickListener.onActivityClosed();
            }
        });
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
