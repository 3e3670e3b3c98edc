// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StandInAds;

public class KsFullScreenVideoAd extends KsAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(KsScene scene) {
        super(scene);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    /** An ad plays once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        FullScreenVideoAdInteractionListener l = listener;
        StandInAds.showFullScreen(activity, NETWORK, slotId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                if (l != null) l.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                if (l != null) l.onAdClicked();
            }

            @Override
            public void onClose(boolean completed) {
                if (l == null) return;
                if (completed) l.onVideoPlayEnd(); else l.onSkippedVideo();
                l.onPageDismiss();
            }
        });
    }
}
