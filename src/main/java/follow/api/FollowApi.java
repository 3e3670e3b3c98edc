/*
 * Retrofit calls to follow and unfollow a user: each form-posts the target uid and returns an
 * ApiResponse with a Void payload.
 */
package follow.api;

import retrofit2.Call;

import com.albevo.player.servers.http.api.config.ApiResponse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

public interface FollowApi {

    @POST("/me/follow")
    @FormUrlEncoded
    Call<ApiResponse<Void>> follow(@Field("uid") String uid);

    @POST("/me/cancelfollow")
    @FormUrlEncoded
    Call<ApiResponse<Void>> cancelFollow(@Field("uid") String uid);

}
