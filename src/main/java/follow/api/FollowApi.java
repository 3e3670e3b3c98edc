package follow.api;

import retrofit2.Call;

import com.albevo.player.servers.http.api.config.ApiResponse;

import request.FormEncoded;
import request.FormField;
import request.PostRequest;

/**
 * Follow and unfollow a user by uid as form posts; both responses carry no payload.
 */
public interface FollowApi {

    @PostRequest("/me/follow")
    @FormEncoded
    Call<ApiResponse<Void>> follow(@FormField("uid") String uid);

    @PostRequest("/me/cancelfollow")
    @FormEncoded
    Call<ApiResponse<Void>> cancelFollow(@FormField("uid") String uid);

}
