/*
 * Fetches a MenuConfig through SettingsApi.settings. Only proxy creation and Call building are
 * wrapped in DataAccessException, so errors from execute reach the caller unwrapped.
 */
package com.lanrenex.datasource.repository;

import api.settings.SettingsApi;
import com.albevo.player.v2.repository.config.data.MenuConfig;
import retrofit2.Call;

public class SettingsRepository extends BaseRepository {

    public SettingsRepository() {
        super.initRefs();
    }

    public MenuConfig getSettings() {
        ApiCaller apiCaller = getRetrofit();
        Call call;
        try {
            SettingsApi api = apiCaller.create(SettingsApi.class);
            call = api.settings();
        } catch (Throwable e) {
            throw new DataAccessException(e);
        }
        return apiCaller.execute(call);
    }


}
