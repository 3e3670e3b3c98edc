// Stand-in for the Tencent Klevin ad SDK (com.tencent.klevin): plain placeholder ads, no network traffic.
package com.tencent.klevin;

import android.app.Application;
import android.content.Context;

import com.tencent.klevin.listener.InitializationListener;

import adstub.StandInAds;

public final class KlevinManager {
    public static final String NETWORK = "klevin";
    private static Context appContext;

    private KlevinManager() {
    }

    public static void init(Context context, KlevinConfig config, InitializationListener listener) {
        appContext = context.getApplicationContext();
        StandInAds.trackActivities((Application) appContext);
        StandInAds.post(listener::onSuccess);
    }

    /** The application context the stand-in ads build their views with. */
    public static Context context() {
        return appContext;
    }
}
