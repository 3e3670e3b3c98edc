package com.lanrenex.base.worker;

/**
 * Told when bound work starts and ends, and of errors that no {@link ErrorCallback} handled.
 */
public interface WorkerCallback extends WorkerTask {
}
