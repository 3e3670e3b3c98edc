// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): plain placeholder ads, no network traffic.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import adstub.StandInAds;

import java.util.Collections;
import java.util.List;

public class KsNativeAd extends KsAd {
    KsNativeAd(KsScene scene) {
        super(scene);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    /** 1: video; the placeholder is shown through getVideoView. */
    public int getMaterialType() {
        return 1;
    }

    public String getAdDescription() {
        return NETWORK + " ad " + slotId;
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getAppName() {
        return NETWORK;
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getAdSourceLogoUrl(int type) {
        return null;
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    public int getVideoWidth() {
        return 1280;
    }

    public int getVideoHeight() {
        return 720;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return StandInAds.view(context, NETWORK, slotId);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener l) {
        StandInAds.onShown(container, () -> l.onAdShow(this));
        for (View v : clickViews) {
            StandInAds.onClick(v, () -> l.onAdClicked(v, this));
        }
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener l) {
        registerViewForInteraction(container, clickViews, l);
    }
}
