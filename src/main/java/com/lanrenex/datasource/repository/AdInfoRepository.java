/*
 * Fetches the double-note ad task from the server through DoubleNoteAdApi. The constructor runs
 * initRefs before any request, and the single method builds the Call inside a guard, then executes
 * it outside that guard.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import app.ad3.DoubleNoteAdApi;
import com.albevo.player.ad.repository.data.AdTask;
import retrofit2.Call;

public class AdInfoRepository extends BaseRepository {

    public AdInfoRepository() {
        super.initRefs();
    }

    public AdTask getDoubleNoteAdInfo() {
        Call<ApiResponse<AdTask>> call;
        ApiCaller retrofit = getRetrofit();
        try {
            call = retrofit.create(DoubleNoteAdApi.class).getDoubleNoteAdInfo();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return retrofit.execute(call);
    }

}
