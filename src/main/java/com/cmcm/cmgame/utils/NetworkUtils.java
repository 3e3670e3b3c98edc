package com.cmcm.cmgame.utils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to the game server and hands back the body text.
 */
public class NetworkUtils {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Headers that go with a request body: the app id and the body's MD5, in hex. */
    public static Headers buildHeaders(String body) {
        return new Headers.Builder()
                .add("X-Cmgame-App-Id", LoginUtils.getAppId())
                .add("X-Cmgame-Body-Md5", md5(body == null ? "" : body))
                .build();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void post(String url, Headers headers, RequestBody body, final ResponseCallback callback) {
        Request request = new Request.Builder().url(url).headers(headers).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        callback.onFailure(new IOException("HTTP " + r.code()));
                        return;
                    }
                    callback.onSuccess(r.body().string());
                } catch (IOException e) {
                    callback.onFailure(e);
                }
            }
        });
    }

    public interface ResponseCallback {
        void onSuccess(String response);

        void onFailure(Throwable th);
    }
}
