package com.lanrenex.base.worker;

/**
 * A task written as run(); the worker calls it through Task.call().
 */
public interface BackgroundTask<T> extends Task<T> {
    T run() throws Exception;

    @Override
    default T call() throws Exception {
        return run();
    }
}
