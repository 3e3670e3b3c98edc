/*
 * Sends getRecoRoom through RecoRoomService and returns the ConfigEntry that execute unwraps from
 * ApiResponse; only building the call is wrapped in DataAccessException.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import config.ConfigEntry;
import liveapi.RecoRoomService;
import retrofit2.Call;

public class RecommendRepository extends BaseRepository {

    public RecommendRepository() {
        initRefs();
    }

    public ConfigEntry getRecoRoom(String ignore) {
        ApiCaller repository = getRetrofit();
        Call<ApiResponse<ConfigEntry>> call;
        try {
            RecoRoomService api = repository.create(RecoRoomService.class);
            call = api.getRecoRoom(ignore);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

}
