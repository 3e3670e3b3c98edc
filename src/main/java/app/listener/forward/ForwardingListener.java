/*
 * Adapts an ItemListener to the TaskCallback interface. Each of the six ad callbacks passes the
 * model, and for show failures the message, to the delegate method of the same name, with no
 * filtering, state or threading of its own.
 */
package app.listener.forward;

import elralin.AdEntry;
import app.listener.ItemListener;
import app.task2.TaskCallback;

/**
 * Forwards every callback to the wrapped listener.
 */
public class ForwardingListener implements TaskCallback {
    /**
     * Public and final, so it is fixed at construction. A null delegate is accepted here but
     * throws NullPointerException at the first callback.
     */
    public final ItemListener delegate;

    public ForwardingListener(ItemListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdDismissed(AdEntry<?> model) {
        delegate.onAdDismissed(model);
    }

    @Override
    public void onAdExposed(AdEntry<?> model) {
        delegate.onAdExposed(model);
    }

    @Override
    public void onAdShowFailed(AdEntry<?> model, String text) {
        delegate.onAdShowFailed(model, text);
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
    public void onAdSkipped(AdEntry<?> model) {
        delegate.onAdSkipped(model);
    }

}
