// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads): plain placeholder ads, no network traffic.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.StandInAds;

import java.util.Collections;
import java.util.List;

/** A self-rendered ad: the app lays out its title (network) and text (slot id). */
public class NativeResponse extends BdAd {
    NativeResponse(String adId) {
        super(adId);
    }

    public enum MaterialType {
        NORMAL("normal"), VIDEO("video"), HTML("html");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    public String getAdMaterialType() {
        return MaterialType.NORMAL.getValue();
    }

    public String getTitle() {
        return NETWORK + " ad";
    }

    public String getDesc() {
        return adId;
    }

    public String getBrandName() {
        return NETWORK;
    }

    /** No images: nothing is downloaded. */
    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getBaiduLogoUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public boolean isAdAvailable(Context context) {
        return !shown;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener l) {
        shown = true;
        StandInAds.onShown(container, l::onADExposed);
        for (View v : clickViews) StandInAds.onClick(v, l::onAdClick);
        if (creativeViews != null) {
            for (View v : creativeViews) StandInAds.onClick(v, l::onAdClick);
        }
    }
}
