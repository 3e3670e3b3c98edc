/*
 * Retrofit interface for the GardaVia backend. Each method only describes a request. The returned
 * Call does nothing until the caller executes or enqueues it, and then yields the decoded
 * ApiResponse payload, such as a RedPacketConfig for the coin, info and fast-task calls.
 */
package app.gardavia.api;

import com.albevo.player.v2.repository.h5.data.WindowConfig2.WithdrawalWindow;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.redpacket.data.RedPacketBusiness;
import com.albevo.player.v2.repository.redpacket.data.RedPacketConfig;
import com.albevo.player.v2.repository.redpacket.data.RedPacketReward;
import com.albevo.player.v2.repository.redpacket.data.RedPacketTask;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * Endpoints under /GardaVia. Every call is a form-encoded POST whose body comes back wrapped in
 * an ApiResponse.
 */
public interface GardaViaApi {

    @FormUrlEncoded
    @POST("/GardaVia/GetSpecialWithdrawalWindow")
    Call<ApiResponse<WithdrawalWindow>> getSpecialWithdrawalWindow(
            @Field("ky_ignore") String ignore
    );

    /**
     * Primitive fields are form-encoded as text, so level 3 and isExposure true are sent as
     * level=3 and is_exposure=true.
     */
    @FormUrlEncoded
    @POST("/GardaVia/SendCoin")
    Call<ApiResponse<RedPacketConfig>> sendCoin(
            @Field("mode") String mode,
            @Field("level") int level,
            @Field("used_fast_time") int usedFastTime,
            @Field("is_exposure") boolean isExposure
    );

    @FormUrlEncoded
    @POST("/GardaVia/GetInfo")
    Call<ApiResponse<RedPacketConfig>> getInfo(
            @Field("mode") String mode
    );

    @FormUrlEncoded
    @POST("/GardaVia/checkFastReward")
    Call<ApiResponse<RedPacketBusiness>> checkFastReward(
            @Field("ky_ignore") String ignore
    );

    /**
     * task_id is a String here but an int in startFast; both go out as plain text in the form
     * body.
     */
    @FormUrlEncoded
    @POST("/GardaVia/DrawLottery")
    Call<ApiResponse<RedPacketReward>> drawLottery(
            @Field("task_id") String task_id,
            @Field("type") int type
    );

    @FormUrlEncoded
    @POST("/GardaVia/OpenGoldEgg")
    Call<ApiResponse<RedPacketTask>> openGoldEgg(
            @Field("mode") String mode
    );

    @FormUrlEncoded
    @POST("/GardaVia/getRedPacketStatus")
    Call<ApiResponse<RedPacketConfig.ShowCoinConfig>> getRedPacketStatus(
            @Field("ky_ignore") String ignore
    );

    /**
     * The payload is Void, so only the ApiResponse wrapper itself carries information back.
     */
    @FormUrlEncoded
    @POST("/GardaVia/AppInit")
    Call<ApiResponse<Void>> appInit(
            @Field("ky_ignore") String ignore
    );

    @FormUrlEncoded
    @POST("/GardaVia/startFast")
    Call<ApiResponse<RedPacketConfig>> startFast(
            @Field("task_id") int taskId,
            @Field("un_finish_time") int unFinishTime,
            @Field("mode") String mode
    );
}
