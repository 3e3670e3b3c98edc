// Stand-in for the JD ad SDK (com.jd.ad.sdk): plain placeholder ads, no network traffic.
package com.jd.ad.sdk;

import android.content.Context;

public final class JadYunSdk {
    private JadYunSdk() {
    }

    public static void init(Context context, JadYunSdkConfig config) {
    }
}
