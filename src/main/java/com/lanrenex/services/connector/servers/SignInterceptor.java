/*
 * Intercepts every request and changes only POST requests. A JSON body is read out as a string and
 * signed, the body is rebuilt from that string, and the signature is sent in header s with
 * timestamp t. A form body, a missing body or a body with no content type is rebuilt as a form
 * that keeps the existing fields and adds t and s, where s signs the fields sorted by name. Any
 * other content type is sent unchanged.
 */
package com.lanrenex.services.connector.servers;

import androidx.annotation.Nullable;

import annotations.NonNullResult;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.sign.Signs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import util.StringUtils;

/**
 * Adds a timestamp t and a value s from Signs.sign to POST requests. Other methods pass through
 * unchanged.
 */
public class SignInterceptor implements Interceptor {

    private static final String TAG = "KySignParamsInterceptor";

    @NonNullResult
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        if (!StringUtils.equals(original.method(), "POST")) {
            return chain.proceed(original);
        }
        RequestBody requestBody = original.body();
        // A POST without a body is replaced by a form body that holds only t and s.
        if (requestBody == null) {
            return chain.proceed(signRequest(original, null));
        }
        MediaType contentType = requestBody.contentType();
        if (contentType == null) {
            return chain.proceed(signRequest(original, null));
        }
        // The check uses contains, so a value such as "application/json; charset=utf-8" also
        // matches.
        if (contentType.toString().contains("application/json")) {
            Buffer buffer = new Buffer();
            // Writing into the buffer consumes the body, so the request is rebuilt below from the
            // captured string instead of reusing the original body.
            requestBody.writeTo(buffer);
            String requestBodyString = buffer.readUtf8();
            // The signature covers only the raw body text; the timestamp in header t is taken
            // afterwards and is not part of what is signed.
            String sign = Signs.sign(AppContext2.getContext(), requestBodyString);
            Headers oldHeaders = original.headers();
            Headers.Builder builder = new Headers.Builder();
            builder.addAll(oldHeaders)
                    .add("s", sign)
                    .add("t", String.valueOf(System.currentTimeMillis()));
            // The rebuilt body declares plain application/json with no charset, and
            // RequestBody.create then encodes the string as UTF-8.
            return chain.proceed(original.newBuilder()
                    .method("POST", RequestBody.create(MediaType.parse("application/json"), requestBodyString))
                    .headers(builder.build())
                    .build());
        } else if (contentType.toString().contains("application/x-www-form-urlencoded")) {
            // The cast assumes every form-urlencoded body is an OkHttp FormBody; any other
            // RequestBody type would throw ClassCastException here.
            FormBody formBody = (FormBody) requestBody;
            return chain.proceed(signRequest(original, formBody));
        } else {
            return chain.proceed(original);
        }
    }

    /**
     * Sorts by key using String.compareTo, which orders case-sensitively by UTF-16 code unit, so
     * "B" sorts before "a".
     */
    private static int compareEntries(Map.Entry o1, Map.Entry o2) {
        return ((String) o1.getKey()).compareTo((String) o2.getKey());
    }

    private Request signRequest(Request original, @Nullable FormBody formBody) {

        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        // The HashMap keeps one value per name (the last one), while formBodyBuilder keeps every
        // field, so repeated names appear in the body but only once in the signed string.
        Map<String, String> paramMap = new HashMap<>();
        if (formBody != null) {
            for (int i = 0; i < formBody.size(); i++) {
                paramMap.put(formBody.name(i), formBody.value(i));
                formBodyBuilder.add(formBody.name(i), formBody.value(i));
            }
        }

        String timestamp = System.currentTimeMillis() + "";
        paramMap.put("t", timestamp);
        formBodyBuilder.add("t", timestamp);
        // Example: fields b=2 and a=1 with timestamp 123 sort into "a=1&b=2&t=123&" before the
        // trailing "&" is removed.
        List<Map.Entry<String, String>> entryList = new ArrayList<>(paramMap.entrySet());
        Collections.sort(entryList, (o1, o2) -> compareEntries(o1, o2));

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : entryList) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // The map always contains t, so the string is never empty when its last character is
        // removed.
        builder.deleteCharAt(builder.length() - 1);

        String sign = Signs.sign(AppContext2.getContext(), builder.toString());
        // s is appended after signing, so it is not part of the signed string; the signed string
        // uses raw values, while FormBody sends them URL-encoded.
        formBodyBuilder.add("s", sign);

        return original.newBuilder()
                .method("POST", formBodyBuilder.build())
                .build();
    }
}
