package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.business.h5.modelv3.RedPacketModel;

import java.util.List;

import app.model.MultiValue;

/**
 * The top banner of the global task dialog: the listen red packets it shows, and whether it shows
 * them with tips (the layout with tips) or without.
 */
public class BannerModel implements MultiValue {
    private final List<RedPacketModel> tips;
    private final boolean showTips;

    public BannerModel(List<RedPacketModel> tips, boolean showTips) {
        this.tips = tips;
        this.showTips = showTips;
    }

    public List<RedPacketModel> getTips() {
        return tips;
    }

    public boolean isShowTips() {
        return showTips;
    }
}
