/*
 * Splits ad lifecycle callbacks two ways. Five events (show, show error, click, close and render)
 * are forwarded to the TaskListener given at construction. The other six bypass the delegate and
 * go to AdReporter's static report methods, with this listener as the source. The reported
 * callbacks declare a raw AdEntry parameter, while the delegated ones keep AdEntry<?>.
 */
package app.ad.listener2;

import ad.event.AdEventListener;
import ad.event.AdReporter;
import elralin.AdEntry;
import androidx.annotation.NonNull;
import task.callback.TaskListener;

public class ReportingAdListener implements AdEventListener {
    /**
     * Only the five delegated callbacks read this; a null delegate throws on those but not on the
     * reported events.
     */
    public final TaskListener delegate;

    public ReportingAdListener(TaskListener delegate) {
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
    public void onSkip(AdEntry entry) {
        AdReporter.reportVideoError(this, entry);
    }

    @Override
    public void onVideoError(AdEntry entry, String error) {
        AdReporter.reportShowError(this, entry, error);
    }

    @Override
    public void onRender(@NonNull AdEntry<?> entry) {
        delegate.onCompleted(entry);
    }

    @Override
    public void onVideoComplete(AdEntry entry) {
        AdReporter.reportSkip(this, entry);
    }

    @Override
    public void onVideoStart(AdEntry entry) {
        AdReporter.reportClose(this, entry);
    }

    @Override
    public void onDownload(AdEntry entry) {
        AdReporter.reportClick(this, entry);
    }

    @Override
    public void onReward(AdEntry entry) {
        AdReporter.reportShow(this, entry);
    }

}
