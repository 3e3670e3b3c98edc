// Stand-in for the Beizi ad SDK (com.beizi.fusion): plain placeholder ads, no network traffic.
package com.beizi.fusion;

import android.content.Context;

public final class BeiZis {
    private BeiZis() {
    }

    public static void init(Context context, String appId, BeiZiCustomController controller, String channel) {
    }

    public static void setDownloadDirect(boolean direct) {
    }

    public static void setOaidVersion(String version) {
    }
}
