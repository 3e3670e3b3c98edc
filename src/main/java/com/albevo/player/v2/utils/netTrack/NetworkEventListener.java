/*
 * Times each network phase of an OkHttp call and reports the collected timings once the call ends
 * or fails. FACTORY gives every call its own listener with a fresh numeric id, and each OkHttp
 * callback writes a timestamp into the TraceData that TraceCache holds under that id. callStart
 * also records the URL and the ResourceItem carried as the request tag, and responseHeadersEnd
 * records the status code and response text. callEnd and callFailed pass the map from
 * TraceData.toMap to TrackHelper.trackNetProbe and then drop the entry, so a trace stays in the
 * shared cache only while its call is running.
 */
package com.albevo.player.v2.utils.netTrack;

import androidx.annotation.Nullable;

import com.albevo.player.v2.business.config.model.ResourceConfig;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.JsonUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One listener per call. It stamps each OkHttp phase into the TraceCache entry keyed by requestId
 * and reports it on callEnd or callFailed.
 */
public class NetworkEventListener extends EventListener {

    private static final String TAG = "NetworkEventListener";
    private static final AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Key into TraceCache; listeners constructed with the same id would write into one shared
     * entry.
     */
    private String requestId;

    /**
     * Register this factory on an OkHttpClient so that each call gets its own listener; calls made
     * through it get distinct ids from the counter below, which starts at 0 and grows by one per
     * call.
     */
    public static final Factory FACTORY = new Factory() {

        AtomicInteger counter = new AtomicInteger(0);

        @Override
        public EventListener create(Call call) {
            // getAndIncrement is atomic, so calls created on different threads still get distinct
            // ids: the first call gets "0", the next "1", and so on.
            long id = counter.getAndIncrement();
            return new NetworkEventListener(String.valueOf(id));
        }
    };

    public NetworkEventListener(String mRequestId) {
        this.requestId = mRequestId;
    }

    /**
     * Looks up the entry, or creates it if absent, sends its map to the tracker and then removes
     * it, which keeps finished calls from piling up in the cache.
     */
    private void reportTrace() {
        TraceData data = TraceCache.getInstance().getTrace(requestId);
        new StringBuilder().append("====generateTraceData:").append(JsonUtils.toJson(data.toMap()));
        TrackHelper.trackNetProbe(data.toMap());
        TraceCache.getInstance().removeTrace(requestId);
    }

    /**
     * Stamps the current wall-clock time in epoch milliseconds; getTrace creates the entry on
     * first use, so the callbacks need not arrive in any particular order.
     */
    private void recordEvent(String eventName) {
        TraceData data = TraceCache.getInstance().getTrace(requestId);
        data.recordTime(eventName, System.currentTimeMillis());
    }

    /**
     * The code arrives already turned into text, for example "200", and message is whatever
     * Response.toString returns.
     */
    private void recordResponse(String code, String message) {
        TraceData data = TraceCache.getInstance().getTrace(requestId);
        data.setResult(message);
        data.setCode(code);
    }

    /**
     * Stores the URL and the probe config item, which toMap later turns into the "url", "type" and
     * "name" entries.
     */
    private void recordRequest(String url, ResourceConfig.ResourceItem model) {
        TraceData data = TraceCache.getInstance().getTrace(requestId);
        data.setUrl(url);
        data.setNetWorkModel(model);
    }

    @Override
    public void callEnd(@app.annotation.NonNull2 Call call) {
        super.callEnd(call);
        // The end time must be stamped before reportTrace, which reads the entry and then removes
        // it.
        recordEvent(TraceData.CALL_END);
        // The trace is reported here or in callFailed, so the report includes every phase recorded
        // before the call finished.
        reportTrace();
    }

    @Override
    public void callStart(@app.annotation.NonNull2 Call call) {
        super.callStart(call);
        new StringBuilder().append("-------callStart---requestId-----").append(requestId);
        recordEvent(TraceData.CALL_START);
        // Requests built by TrackNetWork carry their ResourceItem as the tag, and this cast
        // expects every call seen by the listener to be tagged that way.
        ResourceConfig.ResourceItem model = (ResourceConfig.ResourceItem) call.request().tag();
        recordRequest(call.request().url().toString(), model);
    }

    @Override
    public void connectEnd(@app.annotation.NonNull2 Call call, @app.annotation.NonNull2 InetSocketAddress inetSocketAddress, @app.annotation.NonNull2 Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        recordEvent(TraceData.CONNECT_END);
    }

    @Override
    public void connectStart(@app.annotation.NonNull2 Call call, @app.annotation.NonNull2 InetSocketAddress inetSocketAddress, @app.annotation.NonNull2 Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        recordEvent(TraceData.CONNECT_START);
    }

    @Override
    public void dnsEnd(@app.annotation.NonNull2 Call call, @app.annotation.NonNull2 String domainName, @app.annotation.NonNull2 List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        recordEvent(TraceData.DNS_END);
    }

    @Override
    public void dnsStart(@app.annotation.NonNull2 Call call, @app.annotation.NonNull2 String domainName) {
        super.dnsStart(call, domainName);
        recordEvent(TraceData.DNS_START);
    }

    @Override
    public void requestBodyEnd(@app.annotation.NonNull2 Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        recordEvent(TraceData.REQUEST_BODY_END);
    }

    @Override
    public void requestBodyStart(@app.annotation.NonNull2 Call call) {
        super.requestBodyStart(call);
        recordEvent(TraceData.REQUEST_BODY_START);
    }

    @Override
    public void requestHeadersEnd(@app.annotation.NonNull2 Call call, @app.annotation.NonNull2 Request request) {
        super.requestHeadersEnd(call, request);
        recordEvent(TraceData.REQUEST_HEADERS_END);
    }

    @Override
    public void requestHeadersStart(@app.annotation.NonNull2 Call call) {
        super.requestHeadersStart(call);
        recordEvent(TraceData.REQUEST_HEADERS_START);
    }

    @Override
    public void responseBodyEnd(@app.annotation.NonNull2 Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        recordEvent(TraceData.RESPONSE_BODY_END);
    }

    @Override
    public void responseBodyStart(@app.annotation.NonNull2 Call call) {
        super.responseBodyStart(call);
        recordEvent(TraceData.RESPONSE_BODY_START);
    }

    @Override
    public void responseHeadersEnd(@app.annotation.NonNull2 Call call, @app.annotation.NonNull2 Response response) {
        super.responseHeadersEnd(call, response);
        recordEvent(TraceData.RESPONSE_HEADERS_END);
        // The int code becomes a string by concatenation, so 404 is stored as "404".
        recordResponse(response.code() + "", response.toString());
    }

    @Override
    public void responseHeadersStart(@app.annotation.NonNull2 Call call) {
        super.responseHeadersStart(call);
        recordEvent(TraceData.RESPONSE_HEADERS_START);
    }

    @Override
    public void secureConnectEnd(@app.annotation.NonNull2 Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        recordEvent(TraceData.SECURE_CONNECT_END);
    }

    @Override
    public void secureConnectStart(@app.annotation.NonNull2 Call call) {
        super.secureConnectStart(call);
        recordEvent(TraceData.SECURE_CONNECT_START);
    }

    /**
     * No timestamp is stamped here; OkHttp may try another route, and the call as a whole still
     * finishes in callEnd or callFailed.
     */
    @Override
    public void connectFailed(@app.annotation.NonNull2 Call call, @app.annotation.NonNull2 InetSocketAddress inetSocketAddress, @app.annotation.NonNull2 Proxy proxy, @Nullable Protocol protocol, @app.annotation.NonNull2 IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    /**
     * No CALL_END time is stamped on failure, so call_end stays 0 in the reported map, and code
     * and result stay null unless response headers had already arrived.
     */
    @Override
    public void callFailed(@app.annotation.NonNull2 Call call, @app.annotation.NonNull2 IOException ioe) {
        super.callFailed(call, ioe);
        reportTrace();
    }
}
