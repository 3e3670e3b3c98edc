/*
 * Task event listener that hands some events to an ItemListener and re-emits the rest through
 * TaskEventNotifier, passing itself as the source. Pending, progress and completed events go to
 * the delegate's exposed, show-failed and clicked callbacks. onResumed does nothing, and each
 * remaining event calls one TaskEventNotifier method.
 */
package app.listener2;

import androidx.annotation.NonNull;

import app.listener.ItemListener;
import app.task.callback.TaskEventListener;
import app.task.callback.TaskEventNotifier;
import elralin.AdEntry;

/**
 * 任务事件监听器——简单转发
 */
public class ForwardingTaskListener implements TaskEventListener {

    public final ItemListener delegate;

    public ForwardingTaskListener(ItemListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPending(AdEntry<?> task) {
        delegate.onAdExposed(task);
    }

    @Override
    public void onProgress(AdEntry<?> task, String desc) {
        // The progress description is passed to the delegate as the show-failure text.
        delegate.onAdShowFailed(task, desc);
    }

    @Override
    public void onCompleted(AdEntry<?> task) {
        delegate.onAdClicked(task);
    }

    @Override
    public void onFailed(AdEntry task, String reason) {
        TaskEventNotifier.notifyFailed(this, task, reason);
    }

    @Override
    public void onResumed(@NonNull AdEntry<?> task) {
    }

    @Override
    public void onCancelled(AdEntry task) {
        // A cancellation is re-emitted as a removal. The handlers below likewise re-emit paused as
        // resumed, retrying as cancelled, started as paused, skipped as completed and removed as
        // pending.
        TaskEventNotifier.notifyRemoved(this, task);
    }

    @Override
    public void onPaused(AdEntry task) {
        TaskEventNotifier.notifyResumed(this, task);
    }

    @Override
    public void onRetrying(AdEntry task) {
        TaskEventNotifier.notifyCancelled(this, task);
    }

    @Override
    public void onStarted(AdEntry task) {
        TaskEventNotifier.notifyPaused(this, task);
    }

    @Override
    public void onSkipped(AdEntry task) {
        TaskEventNotifier.notifyCompleted(this, task);
    }

    @Override
    public void onRemoved(AdEntry task) {
        TaskEventNotifier.notifyPending(this, task);
    }
}
