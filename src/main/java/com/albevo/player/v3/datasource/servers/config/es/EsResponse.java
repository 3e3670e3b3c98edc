/*
 * Generic envelope for ES replies, holding a status code, a payload of type T, a failure message
 * and a server time. The class exposes only getters.
 */
package com.albevo.player.v3.datasource.servers.config.es;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class EsResponse<T> implements HttpMarker {

    /** 状态码 */
    private int code;

    /** 响应对象 */
    private T data;

    /** 失败信息 */
    private String message;

    /** 服务器时间 */
    private String serverTime;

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

    /**
     * Only code 0 counts as success; any other value, including a negative one, is a failure.
     * Package-private so EsResponseParser can call it.
     */
    boolean isSuccess() {
        return getCode() == 0;
    }
}
