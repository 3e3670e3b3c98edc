// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad): plain placeholder ads, no network traffic.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

import adstub.StandInAds;

public final class HiAdSplash {
    private static final HiAdSplash INSTANCE = new HiAdSplash();

    private HiAdSplash() {
    }

    public static HiAdSplash getInstance(Context context) {
        return INSTANCE;
    }

    /** Whether a splash can be had: not when the no-fill switch is on. */
    public boolean isAvailable(AdSlotParam param) {
        return !StandInAds.noFill("huawei");
    }
}
