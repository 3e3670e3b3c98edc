// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads): plain placeholder ads, no network traffic.
package com.baidu.mobads.sdk.api;

import android.view.View;

import adstub.StandInAds;

/** A template ad: its view is the placeholder. */
public class ExpressResponse extends BdAd {
    private final View view;
    private ExpressInteractionListener listener;

    ExpressResponse(android.content.Context context, String adId) {
        super(adId);
        view = placeholder(context);
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        default void onDislikeWindowClose() {
        }
    }

    public void setInteractionListener(ExpressInteractionListener l) {
        listener = l;
        StandInAds.onShown(view, l::onAdExposed);
        StandInAds.onClick(view, l::onAdClick);
    }

    /** A long press on the ad is a dislike. */
    public void setAdDislikeListener(ExpressDislikeListener l) {
        view.setOnLongClickListener(v -> {
            l.onDislikeWindowShow();
            l.onDislikeItemClick("Not interested");
            l.onDislikeWindowClose();
            return true;
        });
    }

    public void render() {
        StandInAds.post(() -> {
            if (listener != null) listener.onAdRenderSuccess(view, -1, -2);
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public boolean isAdAvailable() {
        return true;
    }
}
