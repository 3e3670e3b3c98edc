// Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk): plain placeholder ads, no network traffic.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import adstub.StandInAds;

public class RewardVideoAd {
    private String tagId;
    private boolean loaded;

    /** The SDK's obfuscated callback names, as the app implements them. */
    public interface RewardVideoLoadListener {
        /** Request accepted. */
        void c();

        /** Failed. */
        void a(int code, String msg);

        /** Loaded. */
        void b();
    }

    /** The SDK's obfuscated callback names, as the app implements them. */
    public interface RewardVideoInteractionListener {
        /** Shown. */
        void d();

        /** Clicked. */
        void a();

        /** Closed. */
        void b();

        /** Failed to show. */
        void c(String msg);

        /** Video started. */
        void e();

        /** Reward earned. */
        void f();

        void g();

        void h();

        /** Video skipped. */
        void i();
    }

    public void loadAd(String tagId, RewardVideoLoadListener l) {
        this.tagId = tagId;
        StandInAds.post(() -> {
            l.c();
            if (StandInAds.noFill(MimoSdk.NETWORK)) {
                l.a(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
                return;
            }
            loaded = true;
            l.b();
        });
    }

    /** Closing after the whole video (VIDEO_MS) earns the reward; closing earlier skips it. */
    public void showAd(Activity activity, RewardVideoInteractionListener l) {
        if (!loaded) {
            l.c("not loaded");
            return;
        }
        loaded = false;
        StandInAds.showFullScreen(activity, MimoSdk.NETWORK, tagId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                l.e();
                l.d();
            }

            @Override
            public void onClick() {
                l.a();
            }

            @Override
            public void onClose(boolean completed) {
                if (completed) l.f(); else l.i();
                l.b();
            }
        });
    }

    public void recycle() {
        loaded = false;
    }
}
