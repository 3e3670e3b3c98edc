// Stand-in for the JD ad SDK (com.jd.ad.sdk): plain placeholder ads, no network traffic.
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

import adstub.StandInAds;

public class JadSplash extends JadAd {
    public JadSplash(Activity activity, JadPlacementParams params, JadListener listener) {
        super(activity, params, listener);
    }

    /** The splash dismisses itself after its skip time. */
    @Override
    protected void onShown(View view) {
        StandInAds.postDelayed(listener::b, (long) (params.skipTime * 1000));
    }
}
