/*
 * Unwraps ES replies. A parsed EsResponse with code 0 yields its data cast to the caller's type;
 * any other code throws ApiException carrying the envelope's code and message.
 */
package com.albevo.player.v3.datasource.servers.config.es;

import app.player.exceptions.ApiException;

import com.lanrenex.datasource.repository.http.retrofit.factory.DefaultResponseParser;

import retrofit2.Call;
import retrofit2.Response;

public class EsResponseParser extends DefaultResponseParser {

    private static final String TAG = "EsResponseParser";

    @Override
    protected <R> R convert(Call<?> call, Response<?> response, Object value, String server) {
        // The value must be an EsResponse; any other type fails here with ClassCastException.
        EsResponse<?> esResponse = (EsResponse<?>) value;
        if (esResponse.isSuccess()) {
            // A successful envelope whose data is null returns null to the caller, not an error.
            return (R) esResponse.getData();
        }
        throw new ApiException(esResponse.getCode(), esResponse.getMessage());
    }
}
