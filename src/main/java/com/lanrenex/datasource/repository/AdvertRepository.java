package com.lanrenex.datasource.repository;

import rta.RtaAdData;
import rta.RtaApi;
import retrofit2.Call;

public class AdvertRepository extends BaseRepository {

    public AdvertRepository() {
        initRefs();
    }

    /**
     * All three strings go to requestRouter in this order. Only service or call creation failures
     * become DataAccessException.
     */
    public RtaAdData fetchAdvertisement(String source, String channel, String advertisingSpaceId) {
        ApiCaller repository = getRetrofit();
        Call<RtaAdData> call;
        try {
            RtaApi api = repository.create(RtaApi.class);
            call = api.requestRouter(source, channel, advertisingSpaceId);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

}
