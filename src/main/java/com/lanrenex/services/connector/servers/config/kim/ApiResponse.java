/*
 * Generic envelope that Gson fills from each server reply; callers read the status through code,
 * success and message, and the typed payload through getData.
 */
package com.lanrenex.services.connector.servers.config.kim;

import java.io.Serializable;

public class ApiResponse<T> implements Serializable {

    private int code;

    private T data;

    private String message;

    private String serverTime;

    private boolean success;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getServerTime() {
        return serverTime;
    }

    public boolean isSuccess() {
        return success;
    }


    /**
     * Package-private check that treats code 0 as OK, independently of the success flag.
     */
    boolean isOk() {
        return this.getCode() == 0;
    }
}
