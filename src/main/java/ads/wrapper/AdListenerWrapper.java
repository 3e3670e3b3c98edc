package ads.wrapper;

import ad.listener.AdEventListener;
import ads.listener.AdListener2;
import elralin.AdEntry;

/**
 * Passes the events an interstitial reports on to the listener given to loadAd.
 */
public class AdListenerWrapper implements AdEventListener {
    public final AdListener2 listener;

    public AdListenerWrapper(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AdEntry<?> ad) {
        listener.onAdLoaded(ad);
    }

    @Override
    public void onAdError(AdEntry<?> ad, String msg) {
        listener.onAdError(ad, msg);
    }

    @Override
    public void onAdClicked(AdEntry<?> ad) {
        listener.onAdClick(ad);
    }

    @Override
    public void onAdClosed(AdEntry<?> ad) {
        listener.onAdClose(ad);
    }

    @Override
    public void onAdExposed(AdEntry<?> ad) {
    }

    @Override
    public void onVideoComplete() {
        listener.onVideoComplete();
    }
}
