package peldelio;

import retrofit2.Call;

import user.model.DialogInfo;
import user.model.FollowStatus;
import user.model.InviteInfo;
import user.model.WalletInfo;

import app.model.feed.EmptyResult;

import com.albevo.player.servers.http.api.config.ApiResponse;

import httpapi.FormEncoded;
import httpapi.FormField;
import httpapi.PostRequest;

/**
 * Each method returns a retrofit2 Call, and nothing is sent until the call is executed or
 * enqueued. Form arguments go out under the names given in FormField. Numeric-looking values such
 * as amount are passed as strings, so callers format them. getRewardList and sendFirstShareReward
 * send no fields.
 */
public interface PeldeLio {

    // 奖励列表
    @PostRequest("/reward/reward_list")
    Call<ApiResponse<WalletInfo>> getRewardList();

    // 打赏
    @FormEncoded
    @PostRequest("/reward/reward")
    Call<ApiResponse<FollowStatus>> submitReward(
            @FormField("code") String code,
            @FormField("reward_type") String rewardType,
            @FormField("price_id") String priceId,
            @FormField("amount") String amount,
            @FormField("type") String type
    );

    // 浏览视频 金币
    @FormEncoded
    @PostRequest("/task/view_video")
    Call<ApiResponse<EmptyResult>> viewVideoTask(
            @FormField("tid") String tid,
            @FormField("ad_id") String ad_id,
            @FormField("sig_ts") String sig_ts,
            @FormField("proj") String proj,
            @FormField("task_type") String task_type,
            @FormField("type") String type
    );
    // 剪切板
    @FormEncoded
    @PostRequest("/home/clipboard")
    Call<ApiResponse<InviteInfo>> uploadClipboard(
            @FormField("content") String content
    );

    // 分享奖励
    @PostRequest("/firstShareReward/sendReward")
    Call<ApiResponse<DialogInfo>> sendFirstShareReward();
}
