/*
 * Adapts an ItemListener to AdEventListener, mapping events rather than copying names. A load is
 * reported as exposure, an error as a show failure, and an exposure as a skip. Clicks and closes
 * pass through, and video completion has no effect.
 */
package app.listener.forward;

import elralin.AdEntry;
import app.listener.ItemListener;
import ad.listener.AdEventListener;

/**
 * Forwards every callback to the wrapped listener; video completion is ignored.
 */
public class ForwardingVideoListener implements AdEventListener {
    /**
     * Fixed at construction. A null value is accepted but throws NullPointerException once any
     * mapped callback runs.
     */
    public final ItemListener delegate;

    public ForwardingVideoListener(ItemListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdLoaded(AdEntry<?> model) {
        delegate.onAdExposed(model);
    }

    @Override
    public void onAdError(AdEntry<?> model, String error) {
        // The error string reaches the delegate unchanged.
        delegate.onAdShowFailed(model, error);
    }

    @Override
    public void onAdClicked(AdEntry<?> model) {
        delegate.onAdClicked(model);
    }

    @Override
    public void onAdClosed(AdEntry<?> model) {
        delegate.onAdClosed(model);
    }

    @Override
    public void onAdExposed(AdEntry<?> model) {
        // Exposure events reach the delegate as onAdSkipped, not as onAdExposed, which is already
        // fed by onAdLoaded.
        delegate.onAdSkipped(model);
    }

    @Override
    public void onVideoComplete() {
    }

}
