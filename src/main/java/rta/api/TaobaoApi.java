package rta.api;

import com.albevo.player.v3.datasource.servers.config.rta.taobao.TaobaoDataHolder;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import retrofit2.Call;

import rta.RtaAdData;

import request.FormEncoded;
import request.FormField;
import request.PostRequest;

/**
 * Sent to the server named taobao; method, channel and advertising_space_id go in the form body,
 * and the reply wraps RtaAdData.
 */
@HttpServerName(name = "taobao")
public interface TaobaoApi {

    @PostRequest("/router/rest")
    @FormEncoded
    Call<TaobaoDataHolder<RtaAdData>> requestRouter(@FormField("method") String method,
                                                  @FormField("channel") String channel,
                                                  @FormField("advertising_space_id") String advertisingSpaceId);

}
