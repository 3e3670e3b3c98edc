package com.lanrenex.base.worker;

/**
 * Work run on a worker thread; its result goes to the success callback.
 */
public interface Task<T> {
    T call() throws Exception;
}
