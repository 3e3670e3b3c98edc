/*
 * Wraps an AdCountdownInfo as a BannerAd. It keeps the model and the listener, and showAd passes
 * both to a new CountdownAdView, which draws itself into the given container.
 */
package app.ad.view;

import android.view.ViewGroup;

import org.json.JSONObject;

import app.ad.model.AdCountdownInfo;
import app.ad.model.AdInfo;
import app.ad.callback2.VideoAdListener;
import ad.banner.BannerAd;

public final class AdViewController implements BannerAd {
    public VideoAdListener listener;
    public AdCountdownInfo ad;

    public AdViewController(AdCountdownInfo ad, JSONObject configData) {
        this.ad = ad;
    }

    @Override
    public int getAdType() {
        // Reports the model's price as the ad type, or 0 when no model was given.
        return ad != null ? ad.getPrice() : 0;
    }

    @Override
    public void showAd(ViewGroup root) {
        // A null container reports error 4001 to the listener and creates no view.
        if (root == null) {
            if (listener != null) {
                listener.onError(4001, "container cannot be null");
            }
            return;
        }
        new CountdownAdView(root, ad, listener);
    }

    @Override
    public AdInfo getAdConfig() {
        return this.ad;
    }

    @Override
    public void setAdListener(VideoAdListener listener) {
        this.listener = listener;
    }
}
