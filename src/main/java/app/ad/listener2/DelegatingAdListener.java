/*
 * Adapts ad lifecycle callbacks to a TaskListener. Most events go straight to the single delegate
 * given at construction, each mapped to one task callback that carries the same entry, and the
 * same error string for the two error events. Video completion and video start never reach the
 * delegate; they go to AdReporter's static report methods, with this listener passed as the
 * source.
 */
package app.ad.listener2;

import ad.event.AdEventListener;
import ad.event.AdReporter;
import elralin.AdEntry;
import androidx.annotation.NonNull;
import task.callback.TaskListener;

public class DelegatingAdListener implements AdEventListener {
    /**
     * Fixed at construction and never null-checked here; a null delegate makes every forwarded
     * event throw NullPointerException.
     */
    public final TaskListener delegate;

    public DelegatingAdListener(TaskListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onShow(AdEntry<?> entry) {
        delegate.onPending(entry);
    }

    @Override
    public void onShowError(AdEntry<?> entry, String error) {
        delegate.onFailed(entry, error);
    }

    @Override
    public void onClick(AdEntry<?> entry) {
        delegate.onCancelled(entry);
    }

    @Override
    public void onClose(AdEntry<?> entry) {
        delegate.onStarted(entry);
    }

    @Override
    public void onSkip(AdEntry<?> entry) {
        delegate.onPaused(entry);
    }

    @Override
    public void onVideoError(AdEntry<?> entry, String error) {
        delegate.onRetry(entry, error);
    }

    @Override
    public void onRender(@NonNull AdEntry<?> entry) {
        delegate.onCompleted(entry);
    }

    @Override
    public void onVideoComplete(AdEntry<?> entry) {
        AdReporter.reportSkip(this, entry);
    }

    @Override
    public void onVideoStart(AdEntry<?> entry) {
        AdReporter.reportClose(this, entry);
    }

    @Override
    public void onDownload(AdEntry<?> entry) {
        delegate.onWaiting(entry);
    }

    @Override
    public void onReward(AdEntry<?> entry) {
        delegate.onDeleted(entry);
    }

}
