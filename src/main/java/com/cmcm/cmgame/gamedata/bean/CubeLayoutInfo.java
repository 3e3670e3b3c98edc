package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * One card of a cube layout: its id, its view type and the card's description data.
 */
public class CubeLayoutInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("view")
    private String view;
    @SerializedName("data")
    private JsonElement data;

    public String getId() {
        return id;
    }

    public String getView() {
        return view;
    }

    public JsonElement getData() {
        return data;
    }
}
