// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.StandInAds;

public class KsFeedAd extends KsAd {
    private AdInteractionListener listener;

    KsFeedAd(KsScene scene) {
        super(scene);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener l) {
        listener = l;
    }

    public View getFeedView(Context context) {
        View v = StandInAds.view(context, NETWORK, slotId);
        StandInAds.onShown(v, () -> {
            if (listener != null) listener.onAdShow();
        });
        StandInAds.onClick(v, () -> {
            if (listener != null) listener.onAdClicked();
        });
        v.setOnLongClickListener(x -> {
            if (listener != null) listener.onDislikeClicked();
            return true;
        });
        return v;
    }
}
