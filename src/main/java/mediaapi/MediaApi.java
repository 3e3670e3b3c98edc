package mediaapi;

import com.albevo.player.v2.repository.media.data.MusicListResponse;

import mediamodel.ChannelConfig;
import com.albevo.player.servers.http.api.config.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The video stream: its channels and one page of a channel's items, as MediaRepository2 calls
 * them.
 */
public interface MediaApi {

    @POST("/Video/StreamChannels")
    Call<ApiResponse<ChannelConfig>> getChannelConfig();

    @FormUrlEncoded
    @POST("/Video/Stream")
    Call<ApiResponse<MusicListResponse>> getMediaList(@Field("last_id") String lastId, @Field("limit") String limit,
                                         @Field("channel") String channel);
}
