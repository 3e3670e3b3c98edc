/*
 * Fetches RtaAdData for a source, channel and ad space id. The ApiCaller from getRetrofit builds a
 * TaobaoApi proxy and call, and execute returns the payload unwrapped from its TaobaoDataHolder.
 */
package com.lanrenex.datasource.repository;

import rta.RtaAdData;
import rta.api.TaobaoApi;
import com.albevo.player.v3.datasource.servers.config.rta.taobao.TaobaoDataHolder;
import retrofit2.Call;

public class AdvertRepository extends BaseRepository {

    public AdvertRepository() {
        initRefs();
    }

    public RtaAdData requestRouter(String source, String channel, String advertisingSpaceId) {
        ApiCaller repository = getRetrofit();
        Call<TaobaoDataHolder<RtaAdData>> call;
        try {
            TaobaoApi api = repository.create(TaobaoApi.class);
            call = api.requestRouter(source, channel, advertisingSpaceId);
        } catch (Throwable throwable) {
            throw new DataAccessException(throwable);
        }
        return repository.execute(call);
    }

}
