package app.callback;

import app.adlistener.AdActionListener2;
import app.listener.ItemListener;
import elralin.AdEntry;

/**
 * Maps ad events onto ItemListener calls: error to onAdShowFailed, click to onAdExposed, shown to onAdClosed,
 * finished to onAdSkipped, closed to onAdClicked. Loaded, toggled and named events are dropped.
 */
public class ForwardingCallback implements AdActionListener2 {
    public final ItemListener delegate;

    public ForwardingCallback(ItemListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdLoaded(AdEntry<?> adEntry) {
    }

    @Override
    public void onAdError(AdEntry<?> adEntry, String message) {
        delegate.onAdShowFailed(adEntry, message);
    }

    @Override
    public void onAdClicked(AdEntry<?> adEntry) {
        delegate.onAdExposed(adEntry);
    }

    @Override
    public void onAdToggled(AdEntry<?> adEntry, boolean visibleOnScreen) {

    }

    @Override
    public void onAdShown(AdEntry<?> adEntry) {
        delegate.onAdClosed(adEntry);
    }

    @Override
    public void onAdFinished(AdEntry<?> adEntry) {
        delegate.onAdSkipped(adEntry);
    }

    @Override
    public void onNamedEvent(AdEntry<?> adEntry, String label) {

    }

    @Override
    public void onAdClosed(AdEntry<?> adEntry) {
        delegate.onAdClicked(adEntry);
    }
}
