// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): plain placeholder ads, no network traffic.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.VivoStandIn;

import adstub.StandInAds;

/** A template ad: this view holds the placeholder. */
public class VivoNativeExpressView extends FrameLayout {
    VivoNativeExpressView(Context context, String posId, UnifiedVivoNativeExpressAdListener l) {
        super(context);
        addView(StandInAds.view(context, VivoStandIn.NETWORK, posId));
        StandInAds.onShown(this, () -> l.onAdShow(this));
        StandInAds.onClick(getChildAt(0), () -> l.onAdClick(this));
        getChildAt(0).setOnLongClickListener(v -> {
            l.onAdClose(this);
            return true;
        });
    }

    public int getPrice() {
        return VivoStandIn.price();
    }
}
