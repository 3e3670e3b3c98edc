/*
 * Re-posts each upload event to the main looper so that subclasses receive progress, failure and
 * success in handle* methods on the UI thread, whatever thread reported them. Each on* call posts
 * one lambda, and the lambdas run in the order they were posted.
 */
package com.albevo.player.filecloud;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadUploadCallback<T> implements UploadCallback<T> {

    /**
     * Shared by all instances and bound to the main looper when the class loads.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void handleProgress(long current, long total, int percent);

    public abstract void handleFailure(String clientError, String serverError);

    public abstract void handleSuccess(T data);

    private void dispatchProgress(long current, long total, int percent) {
        handleProgress(current, total, percent);
    }

    private void dispatchFailure(String clientError, String serverError) {
        handleFailure(clientError, serverError);
    }

    private void dispatchSuccess(T data) {
        handleSuccess(data);
    }


    @Override
    public void onProgress(long current, long total, int percent) {
        mainHandler.post(() -> dispatchProgress(current, total, percent));
    }

    @Override
    public void onFailure(String clientError, String serverError) {
        mainHandler.post(() -> dispatchFailure(clientError, serverError));
    }

    @Override
    public void onSuccess(T data) {
        mainHandler.post(() -> dispatchSuccess(data));
    }
}
