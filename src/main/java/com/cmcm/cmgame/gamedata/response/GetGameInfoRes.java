package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The game server's answer to a games request.
 */
public class GetGameInfoRes {
    @SerializedName("resp_common")
    private GetLayoutRes.RespCommon respCommon;
    @SerializedName("data")
    private List<GameInfoWrapper> data;
    @SerializedName("order_version")
    private int orderVersion;

    public List<GameInfoWrapper> getData() {
        return data;
    }

    public int getOrderVersion() {
        return orderVersion;
    }

    public boolean isNotSuccessful() {
        return respCommon == null || respCommon.getRet() != 0;
    }
}
