package com.lanrenex.base.worker;

/**
 * A {@link Task} written with {@link #execute()}.
 */
public interface WorkTask<T> extends Task<T> {
    T execute() throws Exception;

    @Override
    default T call() throws Exception {
        return execute();
    }
}
