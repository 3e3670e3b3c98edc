/*
 * Fetches a DomainConfig through MainServerApi.fetchAppConfig. Only proxy creation and Call
 * building are wrapped in DataAccessException, so errors from execute propagate unwrapped.
 */
package com.lanrenex.datasource.repository;

import app.domain.DomainConfig;
import retrofit2.Call;
import app.server.MainServerApi;

public class HomeRepository extends BaseRepository {

    public HomeRepository() {
        super.initRefs();
    }

    public DomainConfig fetchAppConfig() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            MainServerApi api = apiCaller.create(MainServerApi.class);
            call = api.fetchAppConfig();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }


}
