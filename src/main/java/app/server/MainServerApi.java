/*
 * Declares a Retrofit GET for "/config.json" on the server named mainServer. It returns the app's
 * DomainConfig wrapped in ApiResponse.
 */
package app.server;

import app.domain.DomainConfig;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import retrofit2.Call;

import retrofit2.http.GET;

@HttpServerName(name = "mainServer")
public interface MainServerApi {

    /**
     * 加载应用配置信息
     *
     * @return domain response
     */
    @GET("/config.json")
    Call<ApiResponse<DomainConfig>> fetchAppConfig();


}
