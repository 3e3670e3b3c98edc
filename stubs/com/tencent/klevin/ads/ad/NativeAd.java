// Stand-in for the Tencent Klevin ad SDK (com.tencent.klevin): plain placeholder ads, no network traffic.
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.klevin.KlevinManager;

import adstub.StandInAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A 1002 (video) ad: the placeholder view stands where the video would. */
public class NativeAd {
    private final String posId;
    private View view;

    NativeAd(String posId) {
        this.posId = posId;
    }

    public interface NativeAdLoadListener<T> {
        void onAdLoaded(T ads);

        void onAdLoadError(int code, String msg);
    }

    public interface AdInteractionListener {
        void onAdShow(NativeAd ad);

        void onAdClick(NativeAd ad, View view);

        void onAdError(NativeAd ad, int code, String msg);
    }

    public static void load(NativeAdRequest request, NativeAdLoadListener<List<NativeAd>> l) {
        StandInAds.post(() -> {
            if (StandInAds.noFill(KlevinManager.NETWORK)) {
                l.onAdLoadError(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG);
                return;
            }
            List<NativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, request.adCount); i++) ads.add(new NativeAd(String.valueOf(request.posId)));
            l.onAdLoaded(ads);
        });
    }

    public int getMediaMode() {
        return 1002;
    }

    public String getTitle() {
        return KlevinManager.NETWORK + " ad";
    }

    public String getDescription() {
        return posId;
    }

    public String getIcon() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public List<NativeImage> getImageList() {
        return Collections.emptyList();
    }

    public View getAdView() {
        if (view == null) view = StandInAds.view(KlevinManager.context(), KlevinManager.NETWORK, posId);
        return view;
    }

    public void registerAdInteractionViews(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener l) {
        StandInAds.onShown(container, () -> l.onAdShow(this));
        for (View v : clickViews) StandInAds.onClick(v, () -> l.onAdClick(this, v));
    }

    public void destroy() {
        view = null;
    }
}
