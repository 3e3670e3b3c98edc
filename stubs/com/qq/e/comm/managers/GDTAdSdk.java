// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain placeholder ads, no network traffic.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static final Manager MANAGER = new Manager();

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public interface DialogClosedListener {
        void onButtonClick(int which);
    }

    public static final class Manager {
        /** Number of downloaded apps awaiting install: the stand-in downloads none, so 0 and no dialog. */
        public int showOpenOrInstallAppDialog(DialogClosedListener listener) {
            return 0;
        }
    }
}
