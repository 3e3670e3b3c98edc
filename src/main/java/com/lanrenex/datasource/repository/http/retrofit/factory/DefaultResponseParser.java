/*
 * Records the outcome of a Retrofit call and turns it into a result or an exception when getData
 * is called. onSuccess and onError only store state. parseResponse maps a stored error to
 * NetworkException, ResponseException or a wrapped RuntimeException, rejects responses outside
 * 2xx, and passes the body through the convert hook. An instance holds only the most recent call's
 * state.
 */
package com.lanrenex.datasource.repository.http.retrofit.factory;

import com.google.gson.JsonParseException;
import com.lanrenex.datasource.repository.http.configuration.HttpCallback;
import com.lanrenex.datasource.repository.http.configuration.exception.NetworkException;
import com.lanrenex.datasource.repository.http.configuration.exception.ResponseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * for Call<?> & Response<?>
 */
public class DefaultResponseParser implements HttpCallback<Call<?>,
        Response<?>> {

    private Throwable error;
    private Call<?> call;
    private Response<?> response;

    @Override
    public void onError(Call<?> call, Throwable e) {
        // The earlier response stays stored, but parseResponse checks the error first, so that
        // response is not returned while an error is recorded.
        this.call = call;
        this.error = e;
    }

    @Override
    public void onSuccess(Call<?> call, Response<?> response) {
        this.call = call;
        this.response = response;
        this.error = null;
    }

    protected <R> R parseResponse(Call<?> call, Response<?> response,
                                  Throwable error) {
        String url = call.request().url().toString();
        // For example, a SocketTimeoutException becomes NetworkException("SocketTimeOut"), while
        // an unlisted error such as a plain IOException is wrapped as the cause of a
        // RuntimeException.
        if (error instanceof SocketTimeoutException) {
            throw new NetworkException("SocketTimeOut");
        }

        if (error instanceof UnknownHostException) {
            throw new ResponseException("UnknownHost");
        }
        if (error instanceof JsonParseException) {
            throw new ResponseException("JsonParseException");
        }
        if (error instanceof ConnectException) {
            throw new NetworkException("ConnectException");
        }
        if (error != null) {
            throw new RuntimeException("UnKnowException", error);
        }
        if (!response.isSuccessful()) {
            throw new ResponseException("status code error");
        }
        Object body = response.body();
        return convert(call, response, body, url);
    }

    /**
     * Hook for subclasses to transform the body, where source receives the request URL. The
     * default returns the body unchanged through an unchecked cast.
     */
    protected <R> R convert(Call<?> call, Response<?> response,
                            Object body, String source) {
        return (R) body;
    }

    @Override
    public <T> T getData() {
        return parseResponse(call, response, error);
    }

}
