/*
 * Retrofit endpoint that posts to /FindPage/GetConfig with no parameters and yields HomeData
 * inside an ApiResponse.
 */
package app.config.api;

import model.home.HomeData;

import retrofit2.Call;

import retrofit2.http.POST;

import com.albevo.player.servers.http.api.config.ApiResponse;

public interface ConfigApi {
    @POST("/FindPage/GetConfig")
    Call<ApiResponse<HomeData>> fetchConfig();
}
