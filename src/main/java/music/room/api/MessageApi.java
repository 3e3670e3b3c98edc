/*
 * Retrofit declaration for fetching chat history: a GroupPageRequest is sent as a JSON body by
 * POST and a GroupPageDto page comes back, routed to the server named by the HttpServerName
 * annotation.
 */
package music.room.api;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.lanrenex.datasource.repository.http.configuration.HttpServerName;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import music.room.model.GroupPageDto;
import music.room.model.GroupPageRequest;

import retrofit2.Call;

@HttpServerName(name = "kimServer")
public interface MessageApi {

    /**
     * 获取聊天记录
     * */
    @Headers("Content-Type:application/json")
    @POST("/message/find")
    Call<ApiResponse<GroupPageDto>> findMessage(@Body GroupPageRequest groupPageRequest);

}
