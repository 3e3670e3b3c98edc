// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): plain placeholder ads, no network traffic.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.VivoStandIn;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import adstub.StandInAds;

import java.util.Collections;
import java.util.List;

/** A self-rendered ad: 4 (video) so the placeholder fills the app's video view. */
public class NativeResponse {
    private static final String NETWORK = VivoStandIn.NETWORK;
    private final String posId;
    private final NativeAdListener listener;

    public NativeResponse(String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public int getMaterialMode() {
        return 4;
    }

    /** 1: opens a landing page (no app download). */
    public int getAdType() {
        return 1;
    }

    public int getPrice() {
        return StandInAds.ecpm(NETWORK);
    }

    public String getTitle() {
        return NETWORK + " ad";
    }

    public String getDesc() {
        return posId;
    }

    public String getAdTag() {
        return NETWORK;
    }

    public String getAdMarkText() {
        return "AD";
    }

    /** No images: nothing is downloaded. */
    public String getAdMarkUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public List<String> getImgUrl() {
        return Collections.emptyList();
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        StandInAds.onShown(container, () -> listener.onAdShow(this));
        StandInAds.onClick(clickView != null ? clickView : container, () -> listener.onClick(this));
        if (videoView != null) {
            videoView.removeAllViews();
            videoView.addView(StandInAds.view(videoView.getContext(), NETWORK, posId),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
