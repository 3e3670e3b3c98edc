/*
 * Generic response envelope with an action, a numeric code, a typed payload and a message, exposed
 * only through getters.
 */
package net.sydalor;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ApiResponse<T> implements HttpMarker {
    private String action;

    private int code;

    private T data;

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

    public String getMessage() {
        return message;
    }

    /**
     * Code 0 means success, so an envelope whose code was never set also reports success.
     */
    public boolean isSuccess() {
        return this.getCode() == 0;
    }
}
