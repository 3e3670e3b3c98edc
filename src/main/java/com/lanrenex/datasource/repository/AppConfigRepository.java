/*
 * Fetches the app's home configuration from the server and returns it as a HomeData.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import app.config.api.ConfigApi;
import model.home.HomeData;

public class AppConfigRepository extends BaseRepository {

    public AppConfigRepository() {
        super.initRefs();
    }

    public HomeData getAppConfig() {
        ApiCaller retrofit = getRetrofit();
        final retrofit2.Call<ApiResponse<HomeData>> call;
        try {
            // Only creating the ConfigApi and building the call are wrapped in
            // DataAccessException; anything thrown by execute reaches the caller unwrapped.
            call = retrofit.create(ConfigApi.class).fetchConfig();
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }


}
