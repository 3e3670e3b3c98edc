/*
 * Adapts AdEventListener callbacks onto an AdActionListener2 and carries a rewarded flag between
 * calls. onAdLoaded sets the flag before forwarding to listener.onAdClicked. onAdClosed passes the
 * flag to onAdToggled and then calls onAdShown. The flag is never reset, so it stays true for
 * later closes. onVideoComplete does nothing.
 */
package videoad;

import ad.listener.AdEventListener;

import elralin.AdEntry;

import app.adlistener.AdActionListener2;

public class VideoAdForwarder implements AdEventListener {
    public final AdActionListener2 listener;
    public boolean rewarded;

    public VideoAdForwarder(AdActionListener2 adActionListener) {
        this.listener = adActionListener;
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onAdLoaded(AdEntry<?> adEntry) {
        rewarded = true;
        listener.onAdClicked(adEntry);
    }

    @Override
    public void onAdClosed(AdEntry<?> adEntry) {
        listener.onAdToggled(adEntry, rewarded);
        listener.onAdShown(adEntry);
    }

    @Override
    public void onAdError(AdEntry<?> adEntry, String msg) {
        listener.onAdError(adEntry, msg);
    }

    @Override
    public void onAdClicked(AdEntry<?> adEntry) {
        listener.onAdClosed(adEntry);
    }

    @Override
    public void onAdExposed(AdEntry<?> adEntry) {
        listener.onAdFinished(adEntry);
    }
}
