package com.albevo.player.v3.datasource.servers.config.rta.meituan;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Envelope of a meituan RTA reply: a status code, its message and the data.
 */
public class MeituanResponse<T> implements HttpMarker {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int code() {
        return code;
    }

    public String ext() {
        return msg;
    }

    public T data() {
        return data;
    }
}
