package com.albevo.combine.utils;

import android.content.Context;

import ad.model.AdConfig;
import elralin.AdEntry;

/**
 * Follows one full screen interstitial from the show call to its release. Once the show was
 * started through the wrapper, the exposure puts the close button over the ad.
 */
public class AdTracker {
    public boolean started;
    public boolean shown;
    public boolean failed;

    public void start() {
        started = true;
    }

    public void onShow(Context context, AdConfig config, AdEntry<?> ad, FansFollowHolder closeCallback) {
        shown = true;
        if (started) {
            ViewAdUtil.postShowAd(context, true, config, ad, closeCallback);
        }
    }

    public void onLoadFailed() {
        failed = true;
    }

    public void release() {
        started = false;
    }
}
