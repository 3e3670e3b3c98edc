/*
 * Envelope for API server replies: a status code, a payload of type T, and action, message and
 * extra-data strings, which ApiResponseParser reads.
 */
package com.albevo.player.servers.http.api.config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ApiResponse<T> implements HttpMarker {
    private String action;
    private int code;
    private T data;
    private String extraData;
    private String message;

    public String getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Package-private; code 0 is the only success value.
     */
    boolean isSuccess() {
        return getCode() == 0;
    }
}
