package com.albevo.player.servers.http.api.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import app.session.AuthTokens;
import app.session.VisitorToken;

import request.FormEncoded;
import request.FormField;
import request.PostRequest;

import retrofit2.Call;

/**
 * Requests go to the server registered as "apiServer" in ApiServerConfig.
 */
@HttpServerName("apiServer")
public interface ApiService {
    /**
     * Replies are wrapped in ApiResponse, and ApiResponseParser hands back only data.
     */
    @PostRequest("/passport/get_token")
    @FormEncoded
    Call<ApiResponse<AuthTokens>> fetchToken(@FormField("refresh_token") String refreshToken);

    @PostRequest("Tourist/GetTouristInfo")
    @FormEncoded
    Call<ApiResponse<VisitorToken>> fetchTouristInfo(@FormField("content") String content);
}
