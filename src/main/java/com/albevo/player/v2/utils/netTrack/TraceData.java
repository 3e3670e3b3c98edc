/*
 * Holds one call's phase timestamps together with its URL, probe item, status code and response
 * text. recordTime maps a phase name to its field, and toMap flattens everything into the
 * String-keyed map that gets reported. The public name constants act both as recordTime selectors
 * and as the map keys, so a timestamp goes in and comes out under the same string.
 */
package com.albevo.player.v2.utils.netTrack;

import com.albevo.player.v2.business.config.model.ResourceConfig;

import java.io.Serializable;
import java.util.HashMap;

public class TraceData implements Serializable {

    private static final long serialVersionUID = 2361977428751784167L;
    /**
     * Phase names passed in by NetworkEventListener; each one is also the key of its timestamp in
     * toMap.
     */
    public static final String CALL_START = "call_start";
    public static final String CALL_END = "call_end";
    public static final String DNS_START = "dns_start";
    public static final String DNS_END = "dns_end";
    public static final String CONNECT_START = "connect_start";
    public static final String SECURE_CONNECT_START = "secure_connect_start";
    public static final String SECURE_CONNECT_END = "secure_connect_end";
    public static final String CONNECT_END = "connect_end";
    public static final String REQUEST_BODY_START = "request_body_start";
    public static final String REQUEST_BODY_END = "request_body_end";
    public static final String REQUEST_HEADERS_START = "request_headers_start";
    public static final String REQUEST_HEADERS_END = "request_headers_end";
    public static final String RESPONSE_HEADERS_START = "response_headers_start";
    public static final String RESPONSE_HEADERS_END = "response_headers_end";
    public static final String RESPONSE_BODY_START = "response_body_start";
    public static final String RESPONSE_BODY_END = "response_body_end";
    /**
     * Epoch milliseconds as passed to recordTime. A phase that never happens keeps the default 0;
     * a call on a pooled connection, for example, skips DNS and connect, so dns_start through
     * connect_end stay 0.
     */
    private long callStartValue;
    private long callEndValue;
    private long dnsStartValue;
    private long dnsEndValue;
    private long connectStartValue;
    private long secureConnectStartValue;
    private long secureConnectEndValue;
    private long connectEndValue;
    private long requestBodyStartValue;
    private long requestBodyEndValue;
    private long requestHeadersStartValue;
    private long requestHeadersEndValue;
    private long responseHeadersStartValue;
    private long responseHeadersEndValue;
    private long responseBodyStartValue;
    private long responseBodyEndValue;
    private String url;
    /**
     * Probe config item taken from the request tag; when it is null, toMap leaves out "type" and
     * "name".
     */
    private ResourceConfig.ResourceItem netWorkModel;
    private String result;
    private String code;
    private String id;

    /**
     * A name that matches no case falls through the switch and nothing is recorded; a repeated
     * name overwrites the earlier time.
     */
    public void recordTime(String name, long time) {
        switch (name) {
            case CALL_START:
                callStartValue = time;
                break;
            case CALL_END:
                callEndValue = time;
                break;
            case DNS_START:
                dnsStartValue = time;
                break;
            case DNS_END:
                dnsEndValue = time;
                break;
            case CONNECT_START:
                connectStartValue = time;
                break;
            case SECURE_CONNECT_START:
                secureConnectStartValue = time;
                break;
            case SECURE_CONNECT_END:
                secureConnectEndValue = time;
                break;
            case CONNECT_END:
                connectEndValue = time;
                break;
            case REQUEST_BODY_START:
                requestBodyStartValue = time;
                break;
            case REQUEST_BODY_END:
                requestBodyEndValue = time;
                break;
            case REQUEST_HEADERS_START:
                requestHeadersStartValue = time;
                break;
            case REQUEST_HEADERS_END:
                requestHeadersEndValue = time;
                break;
            case RESPONSE_HEADERS_START:
                responseHeadersStartValue = time;
                break;
            case RESPONSE_HEADERS_END:
                responseHeadersEndValue = time;
                break;
            case RESPONSE_BODY_START:
                responseBodyStartValue = time;
                break;
            case RESPONSE_BODY_END:
                responseBodyEndValue = time;
                break;
        }
    }

    /**
     * Builds a new map on each call, with the 16 timestamps boxed as Long; call_start 1000 and
     * call_end 1250, for example, come out as 1000L and 1250L, a call lasting 250 ms.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> props = new HashMap<>();
        props.put(CALL_START, callStartValue);
        props.put(CALL_END, callEndValue);
        props.put(DNS_START, dnsStartValue);
        props.put(DNS_END, dnsEndValue);
        props.put(CONNECT_START, connectStartValue);
        props.put(SECURE_CONNECT_START, secureConnectStartValue);
        props.put(SECURE_CONNECT_END, secureConnectEndValue);
        props.put(CONNECT_END, connectEndValue);
        props.put(REQUEST_BODY_START, requestBodyStartValue);
        props.put(REQUEST_BODY_END, requestBodyEndValue);
        props.put(REQUEST_HEADERS_START, requestHeadersStartValue);
        props.put(REQUEST_HEADERS_END, requestHeadersEndValue);
        props.put(RESPONSE_HEADERS_START, responseHeadersStartValue);
        props.put(RESPONSE_HEADERS_END, responseHeadersEndValue);
        props.put(RESPONSE_BODY_START, responseBodyStartValue);
        props.put(RESPONSE_BODY_END, responseBodyEndValue);
        // The "url", "result" and "code" keys are always put, with null values when never set;
        // "type" and "name" appear only when a model is present.
        props.put("url", url);
        if (netWorkModel != null) {
            props.put("type", netWorkModel.getType());
            props.put("name", netWorkModel.getName());
        }
        props.put("result", result);
        props.put("code", code);
        return props;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * TraceCache sets this to the same key the entry is stored under; the id itself is not put
     * into toMap.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setNetWorkModel(ResourceConfig.ResourceItem netWorkModel) {
        this.netWorkModel = netWorkModel;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
