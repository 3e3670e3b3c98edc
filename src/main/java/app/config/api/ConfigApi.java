package app.config.api;

import model.home.HomeData;

import retrofit2.Call;

import xg.o_2;

import com.albevo.player.servers.http.api.config.ApiResponse;

public interface ConfigApi {
    /**
     * Takes no parameters; the config comes back as HomeData inside ApiResponse.
     */
    @o_2("/FindPage/GetConfig")
    Call<ApiResponse<HomeData>> fetchConfig();
}
