// Stand-in for the OPPO/HeyTap mobile ad SDK (com.heytap.msp): plain placeholder ads, no network traffic.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import adstub.StandInAds;

import java.util.Collections;

public class NativeTempletAd {
    private final Context context;
    private final String posId;
    private final INativeTempletAdListener listener;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            if (HtAds.noFill()) {
                listener.onAdFailed(new NativeAdError(StandInAds.NO_FILL_CODE, StandInAds.NO_FILL_MSG));
                return;
            }
            TempletView ad = new TempletView();
            listener.onAdSuccess(Collections.singletonList(ad));
        });
    }

    /** Releases the loader; the stand-in holds nothing to free. */
    public void destroyAd() {
    }

    /** A template ad: its view is the placeholder, rendered as soon as asked for. */
    private final class TempletView implements INativeTempletAdView {
        private final View view = StandInAds.view(context, HtAds.NETWORK, posId);

        TempletView() {
            StandInAds.onShown(view, () -> listener.onAdShow(this));
            StandInAds.onClick(view, () -> listener.onAdClick(this));
            view.setOnLongClickListener(v -> {
                listener.onAdClose(this);
                return true;
            });
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            StandInAds.post(() -> listener.onRenderSuccess(this));
        }

        @Override
        public void destroy() {
        }
    }
}
