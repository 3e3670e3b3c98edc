/*
 * A single form-encoded POST to /router/rest on the server named by @HttpServerName. It sends
 * method, channel and advertising_space_id as fields and returns RtaAdData inside a data holder.
 */
package rta.api;

import com.albevo.player.v3.datasource.servers.config.rta.taobao.TaobaoDataHolder;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import retrofit2.Call;

import rta.RtaAdData;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

@HttpServerName(name = "taobao")
public interface TaobaoApi {

    /**
     * Retrofit omits a field whose argument is null, so passing null drops that key from the form.
     */
    @POST("/router/rest")
    @FormUrlEncoded
    Call<TaobaoDataHolder<RtaAdData>> requestRouter(@Field("method") String method,
                                                  @Field("channel") String channel,
                                                  @Field("advertising_space_id") String advertisingSpaceId);

}
