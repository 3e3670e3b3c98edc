/*
 * Hooks into the Retrofit response pipeline, leaving parsing to the default parser and unwrapping
 * each successful body into its data payload.
 */
package app.http.config;

import com.lanrenex.datasource.repository.http.retrofit.factory.DefaultResponseParser;

import net.sydalor.ApiResponse;

import app.player.exceptions.ApiException;

import retrofit2.Call;
import retrofit2.Response;

public class AdResponseParser extends DefaultResponseParser {
    private static final String TAG = "AdApiResponseParser";

    @Override
    public <R> R parseResponse(Call<?> call, Response<?> response, Throwable throwable) {
        return super.parseResponse(call, response, throwable);
    }

    // Unwraps the payload, throwing when the server reports a failure.
    @Override
    public <R> R convert(Call<?> call, Response<?> response, Object body, String msg) {
        // The body must be an ApiResponse; any other type fails here with a ClassCastException.
        ApiResponse apiResponse = (ApiResponse) body;
        if (!apiResponse.isSuccess()) {
            throw new ApiException(apiResponse.getCode(), apiResponse.getMessage());
        }
        // The cast is unchecked, so a payload of the wrong type fails only where the caller uses
        // it.
        return (R) apiResponse.getData();
    }
}
