/*
 * Receives either an error or a response, each tagged with a code, and exposes data of a
 * caller-chosen type.
 */
package com.lanrenex.datasource.repository.http.configuration;

public interface HttpCallback<C, R> {
    void onError(C code, Throwable error);

    void onSuccess(C code, R response);

    <T> T getData();
}
