// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StandInAds;

public class KsSplashScreenAd extends KsAd {
    KsSplashScreenAd(KsScene scene) {
        super(scene);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }

    /** The splash placeholder: shown once attached, ends after VIDEO_MS; a click is a click. */
    public View getView(Context context, SplashScreenAdInteractionListener l) {
        View v = StandInAds.view(context, NETWORK, slotId);
        StandInAds.onShown(v, () -> {
            l.onAdShowStart();
            StandInAds.postDelayed(l::onAdShowEnd, StandInAds.VIDEO_MS);
        });
        StandInAds.onClick(v, l::onAdClicked);
        return v;
    }
}
