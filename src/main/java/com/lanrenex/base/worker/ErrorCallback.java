package com.lanrenex.base.worker;

/**
 * Receives a task's failure on the main thread. Returning true marks the error as handled, so the
 * bound {@link WorkerCallback} is not told.
 */
public interface ErrorCallback {
    boolean onError(Throwable throwable);
}
