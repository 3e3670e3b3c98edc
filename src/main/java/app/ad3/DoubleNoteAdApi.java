/*
 * Single Retrofit call that fetches an AdTask.
 */
package app.ad3;

import com.albevo.player.ad.repository.data.AdTask;
import com.albevo.player.servers.http.api.config.ApiResponse;

import retrofit2.http.GET;
import retrofit2.Call;

/**
 * The path has no leading slash, so Retrofit resolves it against the base URL's path.
 */
public interface DoubleNoteAdApi {
    /**
     * 获取双倍广告配置
     */
    @GET("Ad/DoubleNoteAdInfo")
    Call<ApiResponse<AdTask>> getDoubleNoteAdInfo();
}
