package com.lanrenex.base.worker;

/**
 * Receives a task's result on the main thread.
 */
public interface SuccessCallback<T> {
    void onSuccess(T data);
}
