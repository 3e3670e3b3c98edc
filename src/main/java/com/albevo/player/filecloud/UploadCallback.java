/*
 * Receives upload progress and then a failure or a success carrying T.
 */
package com.albevo.player.filecloud;

public interface UploadCallback<T> {

    void onProgress(long current, long total, int percent);

    void onFailure(String clientError, String serverError);

    void onSuccess(T data);
}
