/*
 * Retrofit endpoints on the "apiServer" host: form-encoded POSTs that fetch a login token or
 * visitor info, each wrapped in an ApiResponse envelope.
 */
package com.albevo.player.servers.http.api.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import app.session.AuthTokens;
import app.session.VisitorToken;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

import retrofit2.Call;

@HttpServerName("apiServer")
public interface ApiService {
    @POST("/passport/get_token")
    @FormUrlEncoded
    Call<ApiResponse<AuthTokens>> fetchToken(@Field("refresh_token") String refreshToken);

    /**
     * With no leading slash, this path resolves relative to the base URL's path, unlike
     * /passport/get_token.
     */
    @POST("Tourist/GetTouristInfo")
    @FormUrlEncoded
    Call<ApiResponse<VisitorToken>> fetchTouristInfo(@Field("content") String content);
}
