package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a layout or games response, holding a game's info.
 */
public class GameInfoWrapper {
    @SerializedName("info")
    private GameInfo info;

    public GameInfo getInfo() {
        return info;
    }
}
