/*
 * Wraps GardaViaApi endpoints for red-packet flows: app init, fast-reward checks, withdrawal
 * windows, gold eggs, config and status queries, lotteries, sending coins and fast starts. Each
 * method takes the ApiCaller from the base class and builds the typed call inside a try that
 * converts any Throwable to DataAccessException. It then returns execute's result. Parameters
 * named ignore are still forwarded to the API.
 */
package com.lanrenex.datasource.repository;

import com.albevo.player.servers.http.api.config.ApiResponse;
import com.albevo.player.v2.repository.redpacket.data.RedPacketBusiness;
import com.albevo.player.v2.repository.redpacket.data.RedPacketConfig;
import com.albevo.player.v2.repository.redpacket.data.RedPacketReward;
import com.albevo.player.v2.repository.redpacket.data.RedPacketTask;
import com.albevo.player.v2.repository.h5.data.WindowConfig2.WithdrawalWindow;
import app.gardavia.api.GardaViaApi;
import retrofit2.Call;

/**
 * 红包
 */
public class RedPacketRepository extends BaseRepository {

    public RedPacketRepository() {
        // initRefs reads RepositoryManager while the object is being constructed, so
        // setDependencies must already have run.
        super.initRefs();
    }

    /**
     * The argument is forwarded to GardaViaApi.appInit, not dropped. Only building the call is
     * wrapped; failures from execute pass through unchanged.
     */
    public Void appInit(String ignore) {
        // The ApiCaller is read once per call and used for both create and execute.
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<Void>> call;
        try {
            call = retrofit.create(GardaViaApi.class).appInit(ignore);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    /**
     * Calls GardaViaApi.checkFastReward and passes the argument through as is.
     */
    public RedPacketBusiness checkFastReward(String ignore) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<RedPacketBusiness>> call;
        try {
            // The response is typed as RedPacketBusiness, unlike the RedPacketConfig that getInfo,
            // sendCoin and startFast return.
            call = retrofit.create(GardaViaApi.class).checkFastReward(ignore);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    /**
     * Calls GardaViaApi.getSpecialWithdrawalWindow with the argument unchanged.
     */
    public WithdrawalWindow getSpecialWithdrawalWindow(String ignore) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<WithdrawalWindow>> call;
        try {
            // WithdrawalWindow is the nested type from WindowConfig2, imported directly.
            call = retrofit.create(GardaViaApi.class).getSpecialWithdrawalWindow(ignore);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    /**
     * Calls GardaViaApi.openGoldEgg with mode.
     */
    public RedPacketTask openGoldEgg(String mode) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<RedPacketTask>> call;
        try {
            // The result is a RedPacketTask; this is the only method here that returns one.
            call = retrofit.create(GardaViaApi.class).openGoldEgg(mode);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    /**
     * Calls GardaViaApi.getInfo with mode.
     */
    public RedPacketConfig getInfo(String mode) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<RedPacketConfig>> call;
        try {
            // getInfo, sendCoin and startFast all yield a full RedPacketConfig, so callers read
            // the same type from any of them.
            call = retrofit.create(GardaViaApi.class).getInfo(mode);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    /**
     * taskId and type go to drawLottery in this order. taskId is a String here but an int in
     * startFast.
     */
    public RedPacketReward drawLottery(String taskId, int type) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<RedPacketReward>> call;
        try {
            // The lottery result arrives as a RedPacketReward; the int type is passed on without
            // any range check.
            call = retrofit.create(GardaViaApi.class).drawLottery(taskId, type);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    /**
     * Calls GardaViaApi.getRedPacketStatus and returns only the nested ShowCoinConfig type.
     */
    public RedPacketConfig.ShowCoinConfig getRedPacketStatus(String ignore) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<RedPacketConfig.ShowCoinConfig>> call;
        try {
            call = retrofit.create(GardaViaApi.class).getRedPacketStatus(ignore);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public RedPacketConfig sendCoin(String mode, int level, int usedFastTime, boolean isExposure) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<RedPacketConfig>> call;
        try {
            // mode, level, usedFastTime and isExposure are forwarded in this order; no value is
            // validated or defaulted here.
            call = retrofit.create(GardaViaApi.class).sendCoin(mode, level, usedFastTime, isExposure);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

    public RedPacketConfig startFast(int taskId, int unFinishTime, String mode) {
        ApiCaller retrofit = getRetrofit();
        final Call<ApiResponse<RedPacketConfig>> call;
        try {
            // The argument order is taskId, unFinishTime, mode. Mode comes last here, unlike
            // sendCoin where it comes first.
            call = retrofit.create(GardaViaApi.class).startFast(taskId, unFinishTime, mode);
        } catch (Throwable ex) {
            throw new DataAccessException(ex);
        }
        return retrofit.execute(call);
    }

}
