/*
 * Retrofit service routed by HttpServerName to liveServer. getRecoRoom posts a form with a single
 * ky_ignore field to /Live/GetRecoRoom and returns a Call of ApiResponse wrapping ConfigEntry.
 */
package liveapi;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import config.ConfigEntry;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

@HttpServerName(name = "liveServer")
public interface RecoRoomService {
    @POST("/Live/GetRecoRoom")
    @FormUrlEncoded
    Call<ApiResponse<ConfigEntry>> getRecoRoom(@Field("ky_ignore") String str);
}
