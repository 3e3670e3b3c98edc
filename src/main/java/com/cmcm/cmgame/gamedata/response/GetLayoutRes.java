package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The game server's answer to a layout request: the cards, the games they show, the order
 * version and the common block.
 */
public class GetLayoutRes {
    @SerializedName("resp_common")
    private RespCommon respCommon;
    @SerializedName("layout")
    private List<CubeLayoutInfo> layout;
    @SerializedName("data")
    private List<GameInfoWrapper> data;
    @SerializedName("order_version")
    private int orderVersion;

    public RespCommon getRespCommon() {
        return respCommon;
    }

    public List<CubeLayoutInfo> getLayout() {
        return layout;
    }

    public List<GameInfoWrapper> getData() {
        return data;
    }

    public int getOrderVersion() {
        return orderVersion;
    }

    /** True unless the common block says the request succeeded (ret 0). */
    public boolean isNotSuccessful() {
        return respCommon == null || respCommon.getRet() != 0;
    }

    public static class RespCommon {
        @SerializedName("ret")
        private int ret;
        @SerializedName("msg")
        private String msg;
        @SerializedName("payload")
        private String payload;

        public int getRet() {
            return ret;
        }

        public String getPayload() {
            return payload;
        }
    }
}
