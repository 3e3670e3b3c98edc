/*
 * Defines twelve task callbacks, each given the AdEntry concerned. onFailed and onRetry also take
 * an error string, and only onCompleted marks its entry @NonNull. None has a default body, so
 * implementers supply all twelve.
 */
package task.callback;

import androidx.annotation.NonNull;

import elralin.AdEntry;

public interface TaskListener {

    void onPending(AdEntry<?> entry);

    void onFailed(AdEntry<?> entry, String error);

    void onCancelled(AdEntry<?> entry);

    void onStarted(AdEntry<?> entry);

    void onPaused(AdEntry<?> entry);

    void onRetry(AdEntry<?> entry, String error);

    void onCompleted(@NonNull AdEntry<?> entry);

     void onProgress(AdEntry<?> entry);

     void onResumed(AdEntry<?> entry);

     void onWaiting(AdEntry<?> entry);

     void onDeleted(AdEntry<?> entry);

     void onUpdated(AdEntry<?> entry);

}
