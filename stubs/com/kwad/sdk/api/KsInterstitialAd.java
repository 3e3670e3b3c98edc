// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

import android.app.Activity;

import adstub.StandInAds;

public class KsInterstitialAd extends KsAd {
    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene) {
        super(scene);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdInteractionListener l = listener;
        StandInAds.showFullScreen(activity, NETWORK, slotId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                if (l == null) return;
                l.onAdShow();
                l.onVideoPlayStart();
            }

            @Override
            public void onClick() {
                if (l != null) l.onAdClicked();
            }

            @Override
            public void onClose(boolean completed) {
                if (l == null) return;
                if (completed) l.onVideoPlayEnd(); else l.onSkippedAd();
                l.onPageDismiss();
                l.onAdClosed();
            }
        });
    }
}
