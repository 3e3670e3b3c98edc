/*
 * Declares a Retrofit POST call that fetches menu configuration wrapped in ApiResponse; the
 * returned Call does nothing until executed or enqueued.
 */
package api.settings;

import com.albevo.player.servers.http.api.cache.CacheConfig;
import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.config.data.MenuConfig;

import retrofit2.Call;

import retrofit2.http.POST;

public interface SettingsApi {

    @CacheConfig
    @POST("/me/set")
    Call<ApiResponse<MenuConfig>> settings();
}
