package app.gardavia.api;

import app.model.reward.WithdrawalWindow;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.redpacket.data.RedPacketBusiness;
import com.albevo.player.v2.repository.redpacket.data.RedPacketConfig;
import com.albevo.player.v2.repository.redpacket.data.RedPacketReward;
import com.albevo.player.v2.repository.redpacket.data.RedPacketTask;

import retrofit2.Call;

import http.FormEncoded;
import http.FormField;
import http.PostRequest;

/**
 * Endpoints under /GardaVia. Every call is a form-encoded POST whose body comes back wrapped in
 * an ApiResponse.
 */
public interface GardaViaApi {

    /**
     * Takes no real input. The ky_ignore field is the only form value sent.
     */
    @FormEncoded
    @PostRequest("/GardaVia/GetSpecialWithdrawalWindow")
    Call<ApiResponse<WithdrawalWindow>> getSpecialWithdrawalWindow(
            @FormField("ky_ignore") String ignore
    );

    /**
     * The int and boolean arguments are sent as form fields. is_exposure goes as a boolean value,
     * not 0/1.
     */
    @FormEncoded
    @PostRequest("/GardaVia/SendCoin")
    Call<ApiResponse<RedPacketConfig>> sendCoin(
            @FormField("mode") String mode,
            @FormField("level") int level,
            @FormField("used_fast_time") int usedFastTime,
            @FormField("is_exposure") boolean isExposure
    );

    @FormEncoded
    @PostRequest("/GardaVia/GetInfo")
    Call<ApiResponse<RedPacketConfig>> getInfo(
            @FormField("mode") String mode
    );

    @FormEncoded
    @PostRequest("/GardaVia/checkFastReward")
    Call<ApiResponse<RedPacketBusiness>> checkFastReward(
            @FormField("ky_ignore") String ignore
    );

    /**
     * task_id is a String here, but startFast sends task_id as an int.
     */
    @FormEncoded
    @PostRequest("/GardaVia/DrawLottery")
    Call<ApiResponse<RedPacketReward>> drawLottery(
            @FormField("task_id") String task_id,
            @FormField("type") int type
    );

    @FormEncoded
    @PostRequest("/GardaVia/OpenGoldEgg")
    Call<ApiResponse<RedPacketTask>> openGoldEgg(
            @FormField("mode") String mode
    );

    @FormEncoded
    @PostRequest("/GardaVia/getRedPacketStatus")
    Call<ApiResponse<RedPacketConfig.ShowCoinConfig>> getRedPacketStatus(
            @FormField("ky_ignore") String ignore
    );

    /**
     * The response body is Void, so only the envelope's status can be read.
     */
    @FormEncoded
    @PostRequest("/GardaVia/AppInit")
    Call<ApiResponse<Void>> appInit(
            @FormField("ky_ignore") String ignore
    );

    /**
     * un_finish_time and task_id are ints; mode is the same string that getInfo and sendCoin take.
     */
    @FormEncoded
    @PostRequest("/GardaVia/startFast")
    Call<ApiResponse<RedPacketConfig>> startFast(
            @FormField("task_id") int taskId,
            @FormField("un_finish_time") int unFinishTime,
            @FormField("mode") String mode
    );
}
