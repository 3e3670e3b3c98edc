// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import adstub.StandInAds;

import java.util.Collections;
import java.util.List;

public class TTNativeAd extends TtAd {
    TTNativeAd(AdSlot slot) {
        super(slot);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /** 5: video; the placeholder comes from getAdView. */
    public int getImageMode() {
        return 5;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public TTImage getIcon() {
        return new TTImage();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return NETWORK + " ad";
    }

    public String getDescription() {
        return codeId;
    }

    public String getSource() {
        return NETWORK;
    }

    public String getButtonText() {
        return "Open";
    }

    public View getAdView() {
        return view();
    }

    public int getAdViewHeight() {
        return view().getMinimumHeight();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener l) {
        StandInAds.onShown(container, () -> l.onAdShow(this));
        for (View v : clickViews) StandInAds.onClick(v, () -> l.onAdClicked(v, this));
        if (creativeViews != null) {
            for (View v : creativeViews) StandInAds.onClick(v, () -> l.onAdCreativeClick(v, this));
        }
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener l) {
        registerViewForInteraction(container, java.util.Collections.singletonList(clickView), null, l);
    }

    /** The stand-in has no app to download; the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener l) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }
}
