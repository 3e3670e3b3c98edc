// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.ads;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdError;

import adstub.StandInAds;

/** What every stand-in GDT ad shares: its slot, its price and the no-fill switch. */
public abstract class GdtAd {
    public static final String NETWORK = "gdt";
    /** 2: video, so the placeholder view stands where the video would. */
    public static final int PATTERN_VIDEO = 2;
    protected final String posId;
    protected boolean shown;

    protected GdtAd(String posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return StandInAds.ecpm(NETWORK);
    }

    /** Bidding result: the stand-in has nobody to report it to. */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    /** Loaded and not yet shown. */
    public boolean isValid() {
        return !shown;
    }

    public static boolean noFill() {
        return StandInAds.noFill(NETWORK);
    }

    public static AdError noFillError() {
        return new AdError(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
    }

    protected View placeholder(Context context) {
        return StandInAds.view(context, NETWORK, posId);
    }
}
