/*
 * Declares five Retrofit POST calls for reward, video-task, clipboard and share endpoints. Each
 * returns a Call that sends nothing until it is executed or enqueued. The response is typed as an
 * ApiResponse around the named model.
 */
package peldelio;

import retrofit2.Call;

import user.model.DialogInfo;
import user.model.FollowStatus;
import user.model.InviteInfo;
import user.model.WalletInfo;

import app.model.feed.EmptyResult;

import com.albevo.player.servers.http.api.config.ApiResponse;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

public interface PeldeLio {

    // 奖励列表
    @POST("/reward/reward_list")
    Call<ApiResponse<WalletInfo>> getRewardList();

    // 打赏
    @FormUrlEncoded
    @POST("/reward/reward")
    Call<ApiResponse<FollowStatus>> submitReward(
            @Field("code") String code,
            @Field("reward_type") String rewardType,
            @Field("price_id") String priceId,
            @Field("amount") String amount,
            @Field("type") String type
    );

    // 浏览视频 金币
    @FormUrlEncoded
    @POST("/task/view_video")
    Call<ApiResponse<EmptyResult>> viewVideoTask(
            @Field("tid") String tid,
            @Field("ad_id") String ad_id,
            @Field("sig_ts") String sig_ts,
            @Field("proj") String proj,
            @Field("task_type") String task_type,
            @Field("type") String type
    );
    // 剪切板
    @FormUrlEncoded
    @POST("/home/clipboard")
    Call<ApiResponse<InviteInfo>> uploadClipboard(
            @Field("content") String content
    );

    // 分享奖励
    @POST("/firstShareReward/sendReward")
    Call<ApiResponse<DialogInfo>> sendFirstShareReward();
}
